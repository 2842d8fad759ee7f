/*
 * Callbacks a collections page receives: the loaded messages with a success flag, and the result
 * of un-collecting the message at a given position, with a tip to show.
 */
package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.dto.CollectionMessage;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

/**
 * View contract of one collections page.
 */
public interface ICollectionFragment extends IBaseFragment {
    void onMessages(boolean isSuccess, ArrayList<CollectionMessage> messages);

    void onUnCollectMsg(boolean success, int position, String tip);
}
