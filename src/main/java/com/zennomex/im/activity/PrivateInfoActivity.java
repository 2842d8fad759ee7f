/*
 * Shows the profile screen for a conversation with one employee: the avatar, the name, and
 * switches for pinning the conversation to the top and for do-not-disturb, both written through
 * HandIM. The employee arrives as a parcelable intent extra and must be read before init, because
 * getTargetId and every click handler dereference mEmployee. Tapping the add-group icon opens a
 * contact picker with the current user and the partner preselected. onActivityResult turns the
 * picked people into a member list, and createGroup deduplicates it, derives ids, up to four
 * avatars and a name, and posts it, opening the new group's conversation on success. The pending
 * request is disposed in onDestroy.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PrivateInfoActivity extends BaseActivity implements SwitchView.OnStateChangedListener{
    private static final String TAG = "PrivateInfoActivity";
    private static final String EXTRA_EMPLOYEE = "extra_employee";
    /**
     * Request code for the contact picker started in onGroupAdd; onActivityResult only reacts to
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 0x2713;
    /**
     * Set by the ARouter inject call in onBindView. If no provider is found, organizationId stays
     * null and tapping the avatar does nothing.
     */
    @Autowired
    IAppsProvider iAppsProvider;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.switch_no_disturb)
    SwitchView switchNoDisturb;
    @BindView(R.id.switch_top)
    SwitchView switchTop;
    private UnitInfo.Employee mEmployee;
    private SimpleUserInfo mSimpleUserInfo;
    private ApiService apiService;
    private String organizationId;
    /**
     * Lazily filled from shared preferences by getUserId_2 and then reused for the rest of the
     * activity's life.
     */
    private String mUserId;
    /**
     * Holds the latest group-creation request, so onDestroy can dispose it before a result reaches
     * a destroyed screen.
     */
    private Disposable createGroupDisposable;

    /**
     * This counter is reset and increased by getUserImageList, for the four-avatar cap.
     */
    int count = 0;
    private Gson gson;

    /**
     * The employee is stored under EXTRA_EMPLOYEE, and readIntent reads it back with
     * getParcelableExtra.
     */
    public static void startActivity(Activity activity, UnitInfo.Employee employee) {
        Intent intent = new Intent(activity, PrivateInfoActivity.class);
        intent.putExtra(EXTRA_EMPLOYEE, employee);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_private;
    }

    /**
     * The order matters: readIntent must run before init, which reads mEmployee, and inject must
     * run before organizationId is copied from iAppsProvider.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        gson = new Gson();
        readIntent();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        ARouter.getInstance().inject(this);
        if(null != iAppsProvider)
        {
            organizationId = iAppsProvider.getSrmOrganizationId();
        }
        init();
    }

    /**
     * Target ids that contain "-" (the tenant-employee form built by getTargetId) take their
     * do-not-disturb state from cached user info. Other ids fetch it asynchronously through
     * setSwitchDND.
     */
    private void init() {
        ImageLoadUtils.loadImage(ivImage, mEmployee.getAvatar(), "public", R.drawable.srm_default_hp);
        tvName.setText(mEmployee.getName());
        switchTop.setOnStateChangedListener(this);
        switchNoDisturb.setOnStateChangedListener(this);
        if (!getTargetId().contains("-")) {
            setSwitchDND();
        }
        // The cached lookup can return null. In that case both switches keep their layout defaults
        // until the user toggles them.
        mSimpleUserInfo = HandIM.getInstance().getUserInfo(getTargetId(),null);
        if (mSimpleUserInfo != null) {
            switchTop.setOpened("Y".equals(mSimpleUserInfo.getToTop()));
            if (getTargetId().contains("-")) {
                switchNoDisturb.setOpened("Y".equals(mSimpleUserInfo.getDnd()));
            }
        }
        // Asks HandIM to refresh its cached info for this target. The result is not read here, so
        // the switches reflect only the cache as it was at init.
        HandIM.getInstance().refreshUserInfo(getTargetId(), null);
    }

    private void setSwitchDND() {
        // On success the switch takes the returned state. onError does nothing, so the switch
        // keeps its current state.
        HandIM.getInstance().getNotificationStatus(getTargetId(), 1, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean result) {
                switchNoDisturb.setOpened(result);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void readIntent() {
        mEmployee = getIntent().getParcelableExtra(EXTRA_EMPLOYEE);
    }

    /**
     * The partner's id prefers userId and falls back to employeeId, the same rule onUserClick
     * uses. The picker receives both ids as the preselected list.
     */
    @OnClick(R.id.iv_group_add)
    void onGroupAdd() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getUserId_2());
        list.add(mEmployee.getUserId() == null ? mEmployee.getEmployeeId() : mEmployee.getUserId());
        ARouter.getInstance().build("/search/SearchContactsMainActivity").withStringArrayList("SELECT_PERSON_ID_LIST", list).navigation(this, REQUEST_CODE);
    }

    /**
     * Builds the member list with the partner first, then the current user (only if the
     * "srm_mine_info" JSON is cached), then every picked person. The partner's tenant id, taken
     * from index 0, becomes the group's organization id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<PersonInfo> parcelableArrayListExtra = data.getParcelableArrayListExtra("data");
                if (parcelableArrayListExtra.size()>0){
                    ArrayList<UnitInfo.Employee> arrayList = new ArrayList<>();
                    arrayList.add(mEmployee);
                    // If the cached profile is empty, the current user is not added to the list at
                    // this point. If the JSON parses to null, the user is still added with only a
                    // user id.
                    String string = SPConfig.getString("srm_mine_info", "");
                    if (!StringUtils.isEmpty(string)) {
                        SrmMineInfo srmMineInfo = gson.fromJson(string, SrmMineInfo.class);
                        UnitInfo.Employee employee = new UnitInfo.Employee();
                        if(srmMineInfo != null) {
                            employee.setName(srmMineInfo.getRealName());
                            employee.setAvatar(srmMineInfo.getImageUrl());
                        }
                        employee.setUserId(getUserId_2());
                        arrayList.add(employee);
                    }
                    for (PersonInfo personInfo : parcelableArrayListExtra) {
                        UnitInfo.Employee employee = new UnitInfo.Employee();
                        employee.setEmployeeId(personInfo.getEmployeeId());
                        employee.setEmployeeNum(personInfo.getEmployeeNum());
                        employee.setUserId(personInfo.getUserId());
                        employee.setName(personInfo.getEmployeeName());
                        employee.setNameEn(personInfo.getEmployeeName());
                        employee.setTenantId(personInfo.getTenantId());
                        employee.setEmail(personInfo.getEmail());
                        employee.setMobile(personInfo.getPhone());
                        employee.setGender(personInfo.getGender());
                        employee.setAvatar(personInfo.getImageUrl());
                        arrayList.add(employee);
                    }
                    showLoading();
                    // Example: the partner has tenant "7" and two people are picked, so
                    // createGroup receives four entries and organization id "7". This parameter
                    // shadows the organizationId field.
                    createGroup(arrayList,arrayList.get(0).getTenantId());

                }
            }
        }

    }

    @OnClick(R.id.rlt_search_history)
    void onRltSearchHistory(View v) {
        MsgSearchActivity.startActivity(this,getTargetId(),1);
    }

    /**
     * Returns an empty string when no user id is stored. Because the value is cached, a later
     * change to the preference is not seen by this screen.
     */
    private String getUserId_2() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops onGroupCreateResult or onGroupCreateError from running after the
        // activity is gone.
        if (createGroupDisposable != null) {
            createGroupDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
    /**
     * Switches are told apart by identity. The new state is written through HandIM first and then
     * shown on the switch; toggleToOff mirrors this with false.
     */
    @Override
    public void toggleToOn(SwitchView switchView) {
        if (switchTop == switchView) {
            HandIM.getInstance().updateToTopStatus(getTargetId(), 1, true);
            switchTop.setOpened(true);
        } else if (switchNoDisturb == switchView) {
            HandIM.getInstance().updateDNDStatus(getTargetId(), 1, true);
            switchNoDisturb.setOpened(true);
        }
    }

    @Override
    public void toggleToOff(SwitchView switchView) {
        if (switchTop == switchView) {
            HandIM.getInstance().updateToTopStatus(getTargetId(), 1, false);
            switchTop.setOpened(false);
        } else if (switchNoDisturb == switchView) {
            HandIM.getInstance().updateDNDStatus(getTargetId(), 1, false);
            switchNoDisturb.setOpened(false);
        }
    }

    /**
     * Without an organization id the tap is ignored. Otherwise the contact detail screen opens
     * with the same userId-or-employeeId fallback as onGroupAdd.
     */
    @OnClick(R.id.iv_image)
    void onUserClick(View v) {
        if(StringUtils.isEmpty(organizationId))
            return;
        ARouter.getInstance()
                .build("/contacts/MaleDetailActivity")
                .withString("organizationId",organizationId)
                .withString("userId",mEmployee.getUserId() == null ? mEmployee.getEmployeeId() : mEmployee.getUserId())
                .navigation();
    }
    /**
     * Examples: userId "u1" gives "u1". With a null userId, employeeId "7-42" is returned
     * unchanged, and employeeId "42" with tenantId "7" gives "7-42".
     */
    private String getTargetId() {
        return mEmployee.getUserId() != null ? mEmployee.getUserId() : mEmployee.getEmployeeId().contains("-") ? mEmployee.getEmployeeId() : mEmployee.getTenantId() + "-" + mEmployee.getEmployeeId();
    }
    /**
     * Strips the tenant prefix: "7-42" gives "42", "42" stays "42", and a null employeeId gives
     * null.
     */
    private String getEmployeeId() {
        if (mEmployee.getEmployeeId() == null)
            return null;
        return mEmployee.getEmployeeId().contains("-") ? mEmployee.getEmployeeId().split("-")[1] : mEmployee.getEmployeeId();
    }

    /**
     * filter removes duplicates from the list in place before any ids are derived. Members with a
     * user id go into userIds, and the others go into the employee-id list.
     */
    private void createGroup(ArrayList<UnitInfo.Employee> departmentInfos,String organizationId) {
        showLoading();
        filter(departmentInfos);
        GroupCreateInfo groupCreateInfo = new GroupCreateInfo();
        groupCreateInfo.setEmployeeId(getEmpList(departmentInfos));
        groupCreateInfo.setUserIds(getUserList(departmentInfos));
        groupCreateInfo.setUserImages(getUserImageList(departmentInfos));
        groupCreateInfo.setName(getGroupName(departmentInfos));
        if (!StringUtils.isEmpty(organizationId)) {
            groupCreateInfo.setOrganizationId(organizationId);
        }
        LogUtils.e(TAG, new Gson().toJson(groupCreateInfo));
        // The request runs on the io scheduler, and its callbacks run on the main thread so they
        // can dismiss the loading view and show toasts.
        createGroupDisposable = apiService.createGroup(groupCreateInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupCreateResult, this::onGroupCreateError);
    }

    /**
     * A response flagged as failed shows its message. Otherwise the new group's conversation opens
     * with the returned id and name.
     */
    private void onGroupCreateResult(IMGroupInfo imGroupInfo) {
        dismissLoading();
        if (!imGroupInfo.isFailed()) {
            HandIM.getInstance().startConversation(this, imGroupInfo.getId(), imGroupInfo.getName(), 2, null);
        } else {
            Toast(imGroupInfo.getMessage());
        }
    }

    /**
     * Shows the second element of the base class's error array for this throwable.
     */
    private void onGroupCreateError(Throwable e) {
        dismissLoading();
        Toast(getError(e)[1]);
    }

    /**
     * Members without a user id contribute their employeeId. Members that have neither id are left
     * out.
     */
    private ArrayList<String> getEmpList(ArrayList<UnitInfo.Employee> departmentInfos){
        ArrayList<String> result = new ArrayList<>();
        for (UnitInfo.Employee info : departmentInfos){
            if (StringUtils.isEmpty(info.getUserId())){
                if (info.getEmployeeId() != null){
                    result.add(info.getEmployeeId());
                }
            }
        }
        return result;
    }

    /**
     * Collects every non-empty userId in list order. The partner comes first when onActivityResult
     * built the list.
     */
    private ArrayList<String> getUserList(ArrayList<UnitInfo.Employee> departmentInfos){
        ArrayList<String> result = new ArrayList<>();
        for (UnitInfo.Employee info : departmentInfos){
            if (!StringUtils.isEmpty(info.getUserId())){
                result.add(info.getUserId());
            }
        }
        return result;
    }

    /**
     * Skips empty avatars. It stops once the count field reaches 4.
     */
    private ArrayList<String> getUserImageList(ArrayList<UnitInfo.Employee> departmentInfos){
        ArrayList<String> result = new ArrayList<>();
        count = 0;
        for (UnitInfo.Employee info : departmentInfos){
            if (StringUtils.isEmpty(info.getAvatar())) {
                continue;
            }
            result.add(info.getAvatar());
            count++;
            if (count == 4) {
                break;
            }
        }
        return result;
    }
    /**
     * Joins up to the first three entries with "、" and skips null names. A name that would push
     * the text past 50 characters ends the loop early. Example: Ann, Bo, Cy, Dee gives
     * "Ann、Bo、Cy".
     */
    private String getGroupName(ArrayList<UnitInfo.Employee> departmentInfos){
        int len = departmentInfos.size() > 3 ? 3 : departmentInfos.size();
        String result = "";
        for (int i = 0 ; i<len; i++){
            String name = departmentInfos.get(i).getName();
            if (name != null){
                if ((result + "、" + name).length() > 50) {
                    return result;
                }
                result = StringUtils.isEmpty(result) || result.endsWith("、")?
                            result + name :
                            result + "、" + name;
            }
        }
        return result;
    }
    /**
     * Keeps the first occurrence and removes any later entry with the same non-empty employeeId or
     * userId. Decrementing j re-checks the element that shifted into the removed slot. Example:
     * [A(e1), B(u2), C(e1)] becomes [A, B].
     */
    private void filter(ArrayList<UnitInfo.Employee> departmentInfos) {
        for (int i = 0; i < departmentInfos.size(); i++) {
            UnitInfo.Employee info = departmentInfos.get(i);
            for (int j = i + 1; j < departmentInfos.size(); j++) {
                UnitInfo.Employee employee = departmentInfos.get(j);
                if (!StringUtils.isEmpty(info.getEmployeeId()) && info.getEmployeeId().equals(employee.getEmployeeId())) {
                    departmentInfos.remove(j);
                    j--;
                    continue;
                }
                if (!StringUtils.isEmpty(info.getUserId()) && info.getUserId().equals(employee.getUserId())) {
                    departmentInfos.remove(j);
                    j--;
                }
            }
        }
    }
}
