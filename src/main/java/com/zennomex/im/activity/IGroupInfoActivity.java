package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.IMGroupInfo;

/**
 * View contract for the group info screen. Each callback reports a success flag plus a message or
 * id, even onUpdateAvatarSuccess.
 */
public interface IGroupInfoActivity extends IBaseActivity {
    /**
     * 新建群事件
     */
    void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String message);

    /**
     * 开启邀请
     * @param success
     * @param message
     */
    void onOpenInvite(boolean success, String message);

    /**
     * 保存群到通讯录
     */
    void onSaveToContact(boolean success, String message);

    /**
     * 从通讯录删除群
     */
    void onDeleteFromContact(boolean success, String message);

    /**
     * 解散群事件
     */
    void onDismissGroup(boolean success, String message);

    /**
     * 开启新人查看历史消息
     *
     * @param message
     */
    void onCanNewFindHistory(boolean success, String message);

    /**
     * 上传图片
     *
     * @param success
     * @param message
     */
    void onUploadFile(boolean success, String message);

    /**
     * 更新群头像
     *
     * @param success
     * @param imgId
     */
    void onUpdateAvatarSuccess(boolean success, String imgId);
}
