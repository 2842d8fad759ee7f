package com.elvivan.applications.fragment;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.bean.SrmNoticeList;
import com.zennomex.baselibrary.bean.SrmTodoInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public interface IBaseApplicationFragment extends IBaseFragment {

     void onSRMRolesInfo(SRMRolesInfo srmRolesInfo);

     void onSRMRolesInfoError(Throwable error);

     void onBannerList(List<Banner> bannerList);

     void onPutRoleIdEnd();

    void onPutTenantIdEnd();

    void OnGetCorporateNoticesSuccess(SrmAnnouncementList srmAnnouncementList);

    void OnGetPlatformNotices(SrmAnnouncementList platformList);

    void onGetSrmNotice(SrmNoticeList srmNoticeList);

    void onGetSrmMsgNotice(ArrayList<String> msgList);

    void onGetSrmTodoMsg(SrmTodoInfo srmTodo);

    void onCommonApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList);

    void onShortcutApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList);

    void onOrganizations(ArrayList<com.zennomex.baselibrary.bean.Organization> organizationArrayList);

    void onError(int code, String message);

    void onComplete();

    void onFourKits(ArrayList<SRMMenus.CategoryMenu> applicationArrayList);

    void onWorkFlowApplications(SRMMenus.CategoryMenu categoryMenu);

    void onMaintenanceInfo();

    void customizesInfoAcceptView(JsonObject jsonObject);

    /**
     * Passes a survey's name, id and url for display.
     */
    void surveyShow(String name, String id, String url);

    void onGroupCreate(boolean isSuccess, IMGroupInfo conversationInfo, String errMsg);
}
