package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.MessageType;

import java.util.ArrayList;

/**
 * View contract of a conversation's picture gallery; the adapter calls updateSelected.
 */
public interface IImgVideoActivity extends IBaseActivity {
    void onImgList(boolean isSucc, ArrayList<MessageType> imgList, String msg);

    void updateSelected();
}
