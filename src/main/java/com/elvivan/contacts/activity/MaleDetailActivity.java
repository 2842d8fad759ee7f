/*
 * Shows one person's detail and lets the user message or call them. onBindView injects the routed
 * extras, sets up the unit list and asks the presenter for either an external contact
 * (addressBookType externalContact) or a colleague within organizationId. The answer arrives in
 * personInfo, personInfoSrm or error, and each of these ends the loading state begun in
 * onBindView. show fills the text views and the unit list, while the two detail callbacks also
 * derive conversationId, which sendMsg needs. Calling goes through a confirmation dialog and, when
 * needed, a CALL_PHONE permission request that resumes in onRequestPermissionsResult.
 */
package com.elvivan.contacts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.contacts.adapter.DepartmentAdapter;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;
import com.elvivan.contacts.view.CustScrollView;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonChildsInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.R;

import java.util.ArrayList;

/**
 * A person's detail: a colleague (mobile-contact detail, with the units of the person's posts) or,
 * with addressBookType externalContact, a person of an external company. Call and message.
 */
public class MaleDetailActivity extends BaseActivity<ContactsActivityPresenter, IContactsActivity> implements IContactsActivity, OnRecyclerViewItemClickListener<PersonChildsInfo> {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise this activity's call request.
     */
    public static final int REQUEST_CALL_PERMISSION = 10112;

    public String organizationId;
    public String userId;
    public String addressBookType;
    /**
     * The web page's way in (/contact/employeedetail) names the organisation tenantId.
     */
    public String tenantId;
    public String employeeId;
    IMessageProvider messageProvider;

    TextView title_name;
    TextView name;
    TextView position;
    TextView tenantName;
    TextView companyTxt;
    TextView company;
    TextView mobileTxt;
    TextView mobile;
    TextView mailTxt;
    TextView mail;
    TextView num;
    RecyclerView recycleLv;
    CustScrollView scrollView;
    AppBarLayout appBar;
    Toolbar toolbar;
    ImageView msgImg;
    ImageView phoneImg;
    LinearLayout innerLayout;
    LinearLayout hidelayout;

    /**
     * Stays null until a detail has loaded, and sendMsg does nothing while it is null.
     */
    private String conversationId;
    private String conversationTitle;
    /**
     * Shared with the DepartmentAdapter by reference; show refills it in place and notifies the
     * adapter instead of replacing the list.
     */
    private final ArrayList<PersonChildsInfo> units = new ArrayList<>();

    @Override
    protected Object setLayout() {
        return R.layout.activity_male_detail;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Must run first: it fills organizationId, userId, addressBookType, tenantId, employeeId
        // and messageProvider, which the rest of this method reads.
        ARouter.getInstance().inject(this);
        // When only tenantId arrives, it stands in as the organisation id.
        if (organizationId == null) {
            organizationId = tenantId;
        }
        // The adapter is attached before any request starts, because show calls
        // recycleLv.getAdapter(), which would be null otherwise.
        recycleLv.setLayoutManager(new LinearLayoutManager(this));
        DepartmentAdapter adapter = new DepartmentAdapter(this, units);
        adapter.setOnItemClickListener(this);
        recycleLv.setAdapter(adapter);
        // Compares against the signed-in user id stored under sp_userid, and a null userId counts
        // as someone else. On the user's own detail, the message and phone icons are disabled.
        boolean self = userId != null && userId.equals(SPConfig.getString("sp_userid", ""));
        msgImg.setEnabled(!self);
        phoneImg.setEnabled(!self);
        showLoading();
        if ("externalContact".equals(addressBookType)) {
            // External contacts hide innerLayout and are requested by userId alone.
            innerLayout.setVisibility(View.GONE);
            getPresenter().getOutContactsDetails(userId);
        } else {
            getPresenter().getSrmContactsDetails(organizationId, userId);
        }
    }

    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }

    @Override
    public void personInfo(PersonInfo personInfo) {
        dismissLoading();
        show(personInfo.getRealName(), personInfo.getPositionName(), personInfo.getTenantName(),
                personInfo.getPhone(), personInfo.getEmail(), personInfo.getEmployeeNum(), null);
        // Prefers the user id; without one, the id is built from tenant and employee, so tenant 7
        // and employee 42 give 7-42.
        conversationId = personInfo.getUserId() != null ? personInfo.getUserId()
                : personInfo.getTenantId() + "-" + personInfo.getEmployeeId();
    }

    @Override
    public void personInfoSrm(SrmPersonInfo info) {
        dismissLoading();
        // Only this variant passes a unit list; personInfo passes null, which leaves the list
        // empty and hides hidelayout.
        show(info.getRealName(), info.getPositionName(), info.getTenantName(), info.getPhone(),
                info.getEmail(), info.getEmployeeNum(), info.getAppContactDetailUnitDTOList());
        conversationId = info.getUserId() != null ? info.getUserId()
                : info.getTenantId() + "-" + info.getEmployeeId();
    }

    private void show(String realName, String positionName, String tenant, String phone, String email,
                      String employeeNum, ArrayList<PersonChildsInfo> unitList) {
        conversationTitle = realName;
        title_name.setText(realName);
        name.setText(realName);
        position.setText(positionName);
        tenantName.setText(tenant);
        company.setText(tenant);
        mobile.setText(phone);
        mail.setText(email);
        num.setText(employeeNum);
        // Clearing first means a result without units drops the previous person's units.
        units.clear();
        if (unitList != null) {
            units.addAll(unitList);
        }
        hidelayout.setVisibility(units.isEmpty() ? View.GONE : View.VISIBLE);
        recycleLv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void srmPersonInfo(SrmPersonInfo personInfo) {
    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo personInfo) {
    }

    @Override
    public void organizationStructure(Group group) {
    }

    @Override
    public void outOrganizationStructure(OutGroup outGroup) {
    }

    @Override
    public void outCompany(OutCompany outCompany) {
    }

    @Override
    public void error(String msg) {
        dismissLoading();
        Toast(msg);
    }

    /**
     * A unit of the person's posts opens that department.
     */
    @Override
    public void onItemClick(PersonChildsInfo data, int position) {
        // The unit id is sent under the extra name userid, together with this screen's
        // organizationId.
        ARouter.getInstance()
                .build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", data.getUnitId() + "")
                .navigation();
    }

    public void sendMsg() {
        if (messageProvider != null && conversationId != null) {
            messageProvider.startConversation(this, conversationId, conversationTitle, 1, null);
        }
    }

    public void callPhone() {
        String tel = mobile.getText().toString();
        // No dialog is shown when no phone number is displayed.
        if (tel.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(tel)
                .setPositiveButton("呼叫", (dialog, which) -> call(tel))
                .setNegativeButton("取消", null)
                .show();
    }

    private void call(String tel) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            return;
        }
        // ACTION_CALL dials at once without the dialer's own confirmation, so callPhone's dialog
        // is the only confirmation step.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted, hence the length
        // check; the number is read again from the mobile view rather than remembered.
        if (requestCode == REQUEST_CALL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call(mobile.getText().toString());
        }
    }

    public void backClick() {
        onBackPressed();
    }

    public void deleteClick() {
        onBackPressed();
    }
}
