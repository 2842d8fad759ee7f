/*
 * Reads and writes per-user settings of a message group in the local group table: the pin status
 * and the do-not-disturb flag. Each accessor looks up the single row for the group id and the
 * current user, and each setter writes the whole row back with insertOrReplace. Do-not-disturb is
 * first sent to the server; only a confirmed reply is passed to the view and stored locally, while
 * any failure gives the view null.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.activity.IMsgGroupSetActivity;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MsgGroupSetActPresenter extends BasePresenter<IMsgGroupSetActivity> {
    private TMessageGroupDao mTMessageGroupDao;
    private ApiService apiService;
    /**
     * User id read when the presenter is built; rows are matched on it, so a different user sees
     * different settings.
     */
    private String mOwnerId = SPConfig.getString("sp_userid", "");

    public MsgGroupSetActPresenter() {
        mTMessageGroupDao = GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 置顶
     * @param msgGroupInfo
     * @return
     */
    public boolean isToTop(MsgGroupInfo msgGroupInfo) {
        // Expects exactly one stored group for this id and owner.
        TMessageGroup group = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()), TMessageGroupDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        // A status of 1 counts as pinned, and any other value as not pinned.
        if (1 == group.getStatus()) {
            return true;
        }
        return false;
    }

    /**
     * 免扰
     * @param msgGroupInfo
     * @return
     */
    public boolean isDnd(MsgGroupInfo msgGroupInfo){
        TMessageGroup group = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()), TMessageGroupDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        // A row with no stored flag reads as not silenced.
        return  group.getDnd()!=null?group.getDnd():false;
    }

    public void setToTop(MsgGroupInfo msgGroupInfo, int status){
        TMessageGroup group = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()), TMessageGroupDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        group.setStatus(status);
        // insertOrReplace writes the whole row back, keeping its other fields as they were read.
        mTMessageGroupDao.insertOrReplace(group);
    }

    public void setLocalDnd(String groupId, boolean isDnd){
        TMessageGroup group = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(groupId), TMessageGroupDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        // Here it is called from onGroupDndAccept after the server confirms, so the local flag
        // follows the server's answer.
        group.setDnd(isDnd);
        mTMessageGroupDao.insertOrReplace(group);
    }


    /**
     * 设置免打扰
     * @param msgGroupInfo
     * @param dnd
     */
    public void setDnd(MsgGroupInfo msgGroupInfo, boolean dnd) {
        MsgGroupDnd msgGroupDnd = new MsgGroupDnd();
        msgGroupDnd.setGroupId(msgGroupInfo.getGroupId());
        msgGroupDnd.setDnd(dnd);

        apiService.setGroupDnd(msgGroupDnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupDndAccept,this::onError);
    }

    private void onGroupDndAccept(MsgGroupDnd msgGroupDnd) {
        if (!msgGroupDnd.isFailed()){
            getView().onMsgGroupDnd(msgGroupDnd);
            // The view is told first, then the local row is updated with the group id and flag as
            // the server returned them.
            setLocalDnd(msgGroupDnd.getGroupId(),msgGroupDnd.isDnd());
        } else {
            getView().onMsgGroupDnd(null);
        }
    }

    private void onError(Throwable throwable) {
        // A network failure is reported the same way as a server-side failure, with null.
        getView().onMsgGroupDnd(null);
    }

}
