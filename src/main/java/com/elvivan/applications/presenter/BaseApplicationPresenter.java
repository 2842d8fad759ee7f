/*
 * Wires the SRM home screen's view to its backend calls and pushes each result into that view.
 * Every request runs on the RxJava io scheduler and delivers its result on the Android main thread
 * to a private handler, which forwards it to getView(). The shared appListener relays menu,
 * organization and kit callbacks from SrmAppCenter; initData registers it and detachView removes
 * it. The survey check runs in two chained requests that share the cached userStatusDTO.
 * createGroup de-duplicates the chosen employees, builds a group request from them and reports the
 * outcome to the view.
 */
package com.elvivan.applications.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.bean.SrmNoticeList;
import com.zennomex.baselibrary.bean.SrmTodoInfo;
import com.zennomex.baselibrary.bean.SurveyInfoDTO;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.bean.UserStatusDTO;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.JiKeMessageEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.model.IMGroupInfo;
import com.elvivan.applications.AppCenter;
import com.elvivan.applications.SrmAppCenter;
import com.elvivan.applications.callback.AppListener;
import com.elvivan.applications.fragment.IBaseApplicationFragment;
import com.elvivan.applications.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

public class BaseApplicationPresenter extends BasePresenter<IBaseApplicationFragment> {
    private final static String TAG="BaseApplicationPresente";
    public BaseApplicationPresenter() {
    }

    /**
     * Passes each SrmAppCenter callback straight to the matching view method, renaming some on the
     * way (main applications become shortcut applications, the work-flow menu becomes work-flow
     * applications). It is only registered between initData and detachView.
     */
    private AppListener appListener = new AppListener() {
        @Override
        public void onOrganization(ArrayList<Organization> organizations) {
            LogUtils.e(TAG,"Organization number:"+organizations.size());
            getView().onOrganizations(organizations);
        }
        @Override
        public void onMainApplications(ArrayList<Application> applications) {
            LogUtils.e(TAG,"MainApplications number:"+applications.size());
            getView().onShortcutApplications(applications);
        }
        @Override
        public void onCommonApplications(ArrayList<Application> applications) {
            LogUtils.e(TAG,"CommonApplications number:"+applications.size());
            getView().onCommonApplications(applications);
        }
        @Override
        public void onMaintenanceInfoAccept() {
            getView().onMaintenanceInfo();
        }
        @Override
        public void onComplete() {
            getView().onComplete();
        }
        @Override
        public void onError(int errorCode, String message) {
            getView().onError(errorCode, message);
        }
        @Override
        public void onWorkFlowMenu(SRMMenus.CategoryMenu categoryMenu) {
            getView().onWorkFlowApplications(categoryMenu);
        }
        @Override
        public void onFourKits(ArrayList<SRMMenus.CategoryMenu> categoryMenus) {
            getView().onFourKits(categoryMenus);
        }
    };
    /**
     * Retrofit service created once, when the presenter is constructed, and shared by every
     * request below.
     */
    ApiService apiService=RetrofitClient.getInstance().getService(ApiService.class);
    public void getSrmUserRoleInfos(){
        // The stored user id is read on each call; if none has been saved, "0" is sent.
        apiService.getUserRoleInfos(SPConfig.getString("sp_userid","0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSRMRolesInfoAccept,this::onSRMRolesInfoError);
    }
    private void onSRMRolesInfoAccept(SRMRolesInfo srmRolesInfo) {
        getView().onSRMRolesInfo(srmRolesInfo);
    }
    private void onSRMRolesInfoError(Throwable throwable) {
        getView().onSRMRolesInfoError(throwable);
    }
    public void getCustomizesComponents(){
        // The organization id comes from the cached SRM user info rather than from a parameter.
        SRMUserInfo srmUserInfo= SPConfig.getSrmUserInfo();
        apiService.getCustomizesInfo(srmUserInfo.getOrganizationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::customizesInfoAccept,this::getError);
    }

    @Override
    public JsonObject customizesInfoAccept(Object object) {
        JsonObject jsonObject= super.customizesInfoAccept(object);
        getView().customizesInfoAcceptView(jsonObject);
        return jsonObject;
    }

    public void getBanner(Long id){
        // The second argument fixes the content type to "BANNER" for the given id.
        apiService.getBanner(id,"BANNER").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannerAccept,this::onBannerError);
    }
    private void onBannerAccept(ArrayList<Banner> object){
        // A null body on success is dropped silently, and the view is not called.
        if(object!=null)
            getView().onBannerList(object);
    }
    private void onBannerError(Throwable object){
        // On failure the view receives null instead of a list, so onBannerList must handle null.
        getView().onBannerList(null);
    }

    /**
     * Holds the user status from the first survey request so that onSurveySuccess can compare its
     * filled code with the current survey code.
     */
    private UserStatusDTO userStatusDTO;
    public void getSurveyInfo(){
        // Cleared first so that a result from an earlier round is never compared against a new
        // survey.
        userStatusDTO=null;
        String tenantId= SPConfig.getString("srm_user_tenant_id","-1");
        apiService.getUserStatus(tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserStatusSuccess,this::getError);
    }
    private void onUserStatusSuccess(UserStatusDTO userStatusDTO) {
        // An empty filled code ends the check here: the status is not stored and no survey is
        // fetched.
        if(StringUtils.isEmpty(userStatusDTO.getPurchaserUserSurveyFilledCode())) {
            return;
        }
        this.userStatusDTO=userStatusDTO;
        String tenantId= SPConfig.getString("srm_user_tenant_id","-1");
        Log.i("FETCH_SURVEY","SRM-MOBILE-ANDROID");
        // Runs only after a non-empty status has been stored, so onSurveySuccess can read
        // userStatusDTO; the tenant id falls back to "-1" when none is saved.
        apiService.getSurveyInfo(tenantId,"SRM-MOBILE-ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSurveySuccess,this::getError);
    }

    private void onSurveySuccess(SurveyInfoDTO rtnObj) {
        // The survey is shown only when the code the user last filled differs from the current
        // survey code; for example, filled "A" against current "B" shows it, and "B" against "B"
        // does not. Both codes go to the view so that it can pass them back to updateUserStatus.
        if(!userStatusDTO.getPurchaserUserSurveyFilledCode().equals(rtnObj.getCode())){
            getView().surveyShow(rtnObj.getLink(),userStatusDTO.getPurchaserUserSurveyFilledCode(),rtnObj.getCode());
        }
    }
    public void updateUserStatus(String surveyType,String filledCode,String currentCode){
        String tenantId= SPConfig.getString("srm_user_tenant_id","-1");
        apiService.updateUserStatus(tenantId,surveyType,filledCode,currentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUserStatusSuccess,this::getError);
    }
    /**
     * The success result is ignored; errors go to the base getError.
     */
    private void updateUserStatusSuccess(Object object) {

    }
    public void getSrmNotice(){
        apiService.getSrmNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetSrmNoticeSuccess,this::onGetSrmNoticeError);
    }
    public void getSrmMsgNotice(String param,String total){
        apiService.getSrmMsgNotice(param,total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetSrmMsgNoticeSuccess,this::onGetSrmNoticeError);
    }

    public void getTodoNumber(String userId,String id){
        // The request body carries the tenant id together with page "0" and size "1", all as
        // strings, and the "true" flag goes as a separate argument.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("tenantId", id);
        jsonObject.addProperty("page","0");
        jsonObject.addProperty("size","1");
        apiService.getTodoNumber(userId,"true",jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetTodoNumberSuccess,this::onGetTodoNumberError);

    }

    public void onGetTodoNumberError(Throwable response) {
        // getError turns the throwable into a string array: entry 0 is parsed as an int error code
        // and entry 1 is the message. A code that is not numeric makes Integer.valueOf throw.
        getView().onError(Integer.valueOf(getError(response)[0]),getError(response)[1]);
    }

    /**
     * Counter written only by getUserImageList, which resets it at the start of each call.
     */
    int count=0;
    //获取平台公告
    public void getPlatformNotices(){
        apiService.getPlatformNotices(0,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetPlatformNoticesSuccess,this::getError);
    }

    //获取公司公告
    public void getCorporateNotices(String orgId){
        apiService.getCorporateNotices(orgId,0,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetCorporateNoticesSuccess,this::getError);
    }

    private void onGetCorporateNoticesSuccess(SrmAnnouncementList srmAnnouncementList) {
        getView().OnGetCorporateNoticesSuccess(srmAnnouncementList);
    }

    //获取平台公告成功
    private void onGetPlatformNoticesSuccess(SrmAnnouncementList srmAnnouncementList) {
        getView().OnGetPlatformNotices(srmAnnouncementList);
    }

    //获取tab数字角标
    private void onGetTodoNumberSuccess(SrmTodoInfo srmTodoInfo) {
        getView().onGetSrmTodoMsg(srmTodoInfo);
    }

    private void onGetSrmNoticeError(Throwable throwable) {
        // The throwable is dropped, and the view always receives code 1 with a fixed message.
        getView().onError(1,"refresh error");
    }

    //获取公告
    private void onGetSrmNoticeSuccess(SrmNoticeList srmNoticeList) {
        getView().onGetSrmNotice(srmNoticeList);
    }
    private void onGetSrmMsgNoticeError(Throwable throwable) {
        getView().onError(1,"refresh error");
    }
    private void onGetSrmMsgNoticeSuccess(ArrayList<String> messageList) {
        getView().onGetSrmMsgNotice(messageList);
    }

    public void refreshConversationList() {

    }
    /**
     * 当切换租户后更新到后台
     */
    public void putSelectTenantId(String tenantId){
        apiService.putSelectTenant(tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPutSelectTenantSuccess,this::onPutSelectTenantError);
    }
    private void onPutSelectTenantSuccess(Response<Void> response){
        LogUtils.e(TAG,"SUCCESS");
        // The sticky CHANGE_TENANT event is posted on RxBus before the view is told that the
        // update has finished.
        RxBus.get().postSticky(new JiKeMessageEvent(JiKeMessageEvent.LocalEvent.CHANGE_TENANT));
        getView().onPutTenantIdEnd();
    }
    private void onPutSelectTenantError(Throwable throwable){
        // A failure is only logged, so onPutTenantIdEnd never runs when the update fails.
        LogUtils.e(TAG,"ERROR");
    }

    //选择角色
    public void putSelectRole(String roleId){
        apiService.putSelectRole(roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPutSelectRoleSuccess,this::onPutSelectRoleError);
    }
    private void onPutSelectRoleSuccess(Response<Void> response){
        LogUtils.e(TAG,"SUCCESS");
        getView().onPutRoleIdEnd();
    }
    private void onPutSelectRoleError(Throwable throwable){
        // As with the tenant update, a failure only logs, and onPutRoleIdEnd is not called.
        LogUtils.e(TAG,"ERROR");
    }

    public void initData(){
        // SrmAppCenter is initialised before appListener is added to it.
        SrmAppCenter.getInstance().init();
        SrmAppCenter.getInstance().addAppListener(appListener);
    }

    public void refreshData(){
        // The refresh goes to AppCenter, while refreshSrmData goes to SrmAppCenter with an
        // explicit tenant and role.
        AppCenter.getInstance().refresh();
    }
    public void refreshSrmData(String tenantId,String currentRoleId){
        SrmAppCenter.getInstance().refresh(tenantId,currentRoleId);
    }
    /**
     * 设置公司的id
     * @param orgId 机构的id
     */
    public void setOrgId(String orgId){
        AppCenter.getInstance().setCurrentOrgId(orgId);
    }


    @Override
    public void detachView() {
        // The listener is removed before the base detaches the view, so later SrmAppCenter
        // callbacks no longer reach this view.
        SrmAppCenter.getInstance().removeAppListener(appListener);
        super.detachView();
    }
    public void createGroup(ArrayList<UnitInfo.Employee> employeeList, String currentOrgId){
        // Duplicates are removed from the caller's list in place before any field is built, so
        // each person is counted once in the id, avatar and name lists.
        filter(employeeList);
        GroupCreateInfo groupCreateInfo=new GroupCreateInfo();
        groupCreateInfo.setEmployeeId(getEmpList(employeeList));
        groupCreateInfo.setUserIds(getUserList(employeeList));
        groupCreateInfo.setUserImages(getUserImageList(employeeList));
        groupCreateInfo.setName(getGroupName(employeeList));
        if (!StringUtils.isEmpty(currentOrgId)){
            // The organization id is set only when it is non-empty; otherwise the field is left as
            // GroupCreateInfo has it.
            groupCreateInfo.setOrganizationId(currentOrgId);
        }
        Gson gson = new Gson();
        String json = gson.toJson(groupCreateInfo);
        LogUtils.e(TAG,json);
        apiService.createGroup(groupCreateInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupCreateResult,this::onGroupCreateError);
    }
    private void filter(ArrayList<UnitInfo.Employee> employeeList){
        // For each entry i, every later entry with the same non-empty employeeId or userId is
        // removed, so the first occurrence stays; j is decremented after each removal because the
        // next element moves into slot j. For example, [a(emp 1), b(emp 1), c(user u), d(user u)]
        // becomes [a, c].
        for (int i=0;i<employeeList.size();i++){
            UnitInfo.Employee employeeBase=employeeList.get(i);
            for (int j=i+1;j<employeeList.size();j++){
                UnitInfo.Employee employee=employeeList.get(j);
                if(!StringUtils.isEmpty(employeeBase.getEmployeeId())){
                    if (employeeBase.getEmployeeId().equals(employee.getEmployeeId())){
                        employeeList.remove(j);
                        j--;
                        // Once an entry has been removed by employeeId, the userId check is
                        // skipped for it, since slot j now holds a different element.
                        continue;
                    }
                }
                if(!StringUtils.isEmpty(employeeBase.getUserId())){
                    if (employeeBase.getUserId().equals(employee.getUserId())){
                        employeeList.remove(j);
                        j--;
                    }
                }
            }
        }
    }
    private ArrayList<String> getEmpList(ArrayList<UnitInfo.Employee> employeeList){
        ArrayList<String> stringArrayList=new ArrayList<>();
        for(UnitInfo.Employee employee:employeeList){
            // An entry goes here only when it has no userId and a non-null employeeId, so no entry
            // appears in both this list and getUserList.
            if(StringUtils.isEmpty(employee.getUserId())&&employee.getEmployeeId()!=null){
                stringArrayList.add(employee.getEmployeeId());
            }
        }
        return stringArrayList;
    }
    private ArrayList<String> getUserList(ArrayList<UnitInfo.Employee> employeeList){
        ArrayList<String> stringArrayList=new ArrayList<>();
        for(UnitInfo.Employee employee:employeeList){
            // Any entry with a non-empty userId is listed by user id, whether or not it also has
            // an employee id.
            if(!StringUtils.isEmpty(employee.getUserId())){
                stringArrayList.add(employee.getUserId());
            }
        }
        return stringArrayList;
    }

    private ArrayList<String> getUserImageList(ArrayList<UnitInfo.Employee> employeeList){
        ArrayList<String> stringArrayList=new ArrayList<>();
        // Collects at most four non-empty avatars in list order; entries without an avatar are
        // skipped and do not count toward the four.
        count=0;
        for(UnitInfo.Employee employee:employeeList){
            if(StringUtils.isEmpty(employee.getAvatar())){
                continue;
            }
            stringArrayList.add(employee.getAvatar());
            count++;
            if(count==4){
                break;
            }
        }
        return stringArrayList;
    }

    private String getGroupName(ArrayList<UnitInfo.Employee> employeeList){
        String groupName="";
        // Only the first three entries (fewer if the list is shorter) are considered for the name.
        int maxCount=employeeList.size()>3?3:employeeList.size();

        for(int i=0;i<maxCount;i++){
            UnitInfo.Employee employee=employeeList.get(i);
            String nickName=employee.getName();
            // Entries with a null name are skipped, but they still use up one of the three slots.
            if(nickName==null){
                continue;
            }
            // The test always adds the separator, even when groupName is empty, so the name stops
            // short of 50 characters; for example, "Ann" then "Bo" gives "Ann、Bo" (6 characters)
            // and continues.
            if((groupName+"、"+nickName).length()>50){
                break;
            }
            // A name is appended without a new separator when the text so far is empty or already
            // ends with "、".
            if(StringUtils.isEmpty(groupName)||groupName.endsWith("、")){
                groupName+=nickName;
            }else{
                groupName=groupName+"、"+nickName;
            }
        }
        return groupName;
    }

    private void onGroupCreateResult(IMGroupInfo imGroupInfo){
        // A response that arrives but is marked failed is reported as a failure, using its own
        // message and no group info.
        if(!imGroupInfo.isFailed()){
            getView().onGroupCreate(true,imGroupInfo,"");
        }else{
            getView().onGroupCreate(false,null,imGroupInfo.getMessage());
        }
    }
    private void onGroupCreateError(Throwable throwable){
        // Entry 1 of the parsed error is the message passed to the view.
        String[] errors=getError(throwable);
        getView().onGroupCreate(false,null,errors[1]);
    }
}
