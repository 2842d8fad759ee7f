/*
 * Shows the details of one outside contact and lets the user message or call them. onBindView
 * injects the intent values and messageProvider, shows loading, asks the presenter for the contact
 * by userId, and then sets up the action rows and the scroll-linked title. The answer comes back
 * through personInfo or personInfoSrm, which fill the text views and hide loading, or through
 * error. A call goes from callPhone to call and then to a CALL_PHONE permission check. If the
 * permission had to be requested, onRequestPermissionsResult retries the call once it is granted.
 */
package com.elvivan.contacts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonChildsInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.R;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;
import com.elvivan.contacts.view.CustScrollView;

/**
 * 外部，查看联系人
 */

public class OutMaleDetailActivity extends BaseActivity<ContactsActivityPresenter, IContactsActivity> implements IContactsActivity, OnRecyclerViewItemClickListener<PersonChildsInfo> {
    public String userId;
    public String organizationId;

    public int gender;

    IMessageProvider messageProvider;
    public TextView title_name;
    public TextView name;
    public TextView position;
    public TextView tenantName;
    public TextView company;
    public TextView mobile;
    public TextView mail;
    public RelativeLayout layout_2;
    public CustScrollView scrollView;
    public LinearLayout msgLayout;
    public LinearLayout phoneLayout;

    public TextView sendMsg;

    public TextView sendPhone;

    private PersonInfo personInfo;
    private SrmPersonInfo srmPersonInfo;
    /**
     * Request code sent with the CALL_PHONE request; onRequestPermissionsResult acts only on
     * results that carry this value.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    private String mUserId;

    @Override
    protected Object setLayout() {
        return R.layout.activity_out_male_detail;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection comes first because the presenter request and the self check in init both read
        // userId from the intent.
        ARouter.getInstance().inject(this);
        showLoading();
        getPresenter().getOutContactsDetails(userId);
        init();
    }

    private void init(){
        // 查看自己时禁用发消息和打电话
        if(userId != null && userId.equals(getCurrentUserId())){
            // Viewing your own contact makes the message and call rows unclickable and grey. A
            // null userId never matches, so in that case the rows stay enabled.
            msgLayout.setClickable(false);
            phoneLayout.setClickable(false);
            sendMsg.setTextColor(getResources().getColor(R.color.light_gray));
            sendPhone.setTextColor(getResources().getColor(R.color.light_gray));
        }else {
            msgLayout.setClickable(true);
            phoneLayout.setClickable(true);
            sendMsg.setTextColor(getResources().getColor(R.color.blackColor));
            sendPhone.setTextColor(getResources().getColor(R.color.blackColor));
        }
        layout_2.setBackground(getResources().getDrawable(R.drawable.top_male_bg));
        scrollView.setScrollViewListener(new CustScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Only the log message differs between these branches; the fade below depends on y
                // alone.
                if (oldY < y) {
                    Log.e("TAG", "向上滑动");
                } else {
                    Log.e("TAG", "向下滑动");
                }
                Log.e("***","oldY"+oldY
                        +"Y："
                        +y
                        + "=" +"tenantName.getTop():"
                        +tenantName.getTop()
                        );
                // The title fades in as the page scrolls: alpha is y divided by the top offset of
                // tenantName, and it is capped at 1 once y passes that offset. With a top of 300,
                // y = 150 gives 0.5 and y = 300 gives 1.0.
                float alpha= 1.0F;
                if(y > tenantName.getTop()){
                    Log.i("************",""+tenantName.getTop());
                }else{
                    alpha= y * 1.0f / tenantName.getTop();   //算出比率
                }
                Log.i("alpha",""+alpha);
                title_name.setAlpha(alpha);
            }
        });
    }


    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    public void organizationStructure(Group group) {

    }

    @Override
    public void outOrganizationStructure(OutGroup group) {

    }

    @Override
    public void outCompany(OutCompany outCompany) {

    }

    @Override
    public void personInfo(PersonInfo personInfo) {
        dismissLoading();
        Log.i("****",personInfo.toString());
        // Stored because sendMsg builds the conversation from this object. personInfoSrm fills the
        // same views but does not set it.
        this.personInfo = personInfo;
        title_name.setText(personInfo.getRealName());
        name.setText(personInfo.getRealName());
        // Position is always cleared, since neither info object supplies one here.
        position.setText("");
        tenantName.setText(personInfo.getTenantName());
        company.setText(personInfo.getTenantName());
        mobile.setText(personInfo.getPhone());
        mail.setText(personInfo.getEmail());

    }

    @Override
    public void personInfoSrm(SrmPersonInfo srmPersonInfo) {
        dismissLoading();
        Log.i("****",srmPersonInfo.toString());
        this.srmPersonInfo = srmPersonInfo;
        title_name.setText(srmPersonInfo.getRealName());
        name.setText(srmPersonInfo.getRealName());
        position.setText("");
        tenantName.setText(srmPersonInfo.getTenantName());
        company.setText(srmPersonInfo.getTenantName());
        mobile.setText(srmPersonInfo.getPhone());
        mail.setText(srmPersonInfo.getEmail());
    }

    @Override
    public void srmPersonInfo(SrmPersonInfo srmPersonInfo) {

    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo srmSimpleUserInfo) {

    }

    @Override
    public void error(String msg) {
        // Hides the loading indicator started in onBindView before showing the message, so a
        // failed lookup does not leave it spinning.
        dismissLoading();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the current user's id from shared preferences on first use and caches it. A missing
     * entry gives the empty string.
     */
    private String getCurrentUserId(){
        if (mUserId==null){
            mUserId = SPConfig.getString("sp_userid","");
        }
        return mUserId;
    }

    public void backClick(){
        onBackPressed();
    }

    /**
     * Opens DepartmentActivity with this screen's organizationId, and sends the tapped item's unit
     * id under the userid key. The concatenation turns that id into text whatever its type.
     */
    @Override
    public void onItemClick(PersonChildsInfo data, int position) {
        //跳转子部门
        ARouter.getInstance()
                .build("/contacts/DepartmentActivity")
                .withString("organizationId",organizationId)
                .withString("userid",data.getUnitId()+"")
                .navigation();
    }

    public void deleteClick(){
        onBackPressed();
    }

    public void callPhone(){
        // Asks for confirmation with the shown number as the message. Only the positive button
        // dials; the negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(mobile.getText())
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        call(mobile.getText().toString());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. An empty or denied result shows a hint, and a grant
        // retries the call with the number currently shown.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            }else {
                if (!"".equals(mobile.getText())) {
                    call(mobile.getText().toString());
                }else {
                    Toast.makeText(this,"号码不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true when the permission is already held. Otherwise it starts the system request and
     * returns false, and the outcome arrives later in onRequestPermissionsResult with the same
     * requestCode.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            flag = false;
        }
        return flag;
    }

    public void call(String tel) {
        //检测拨号权限
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            // ACTION_CALL dials the tel: URI straight away without showing the dialer, which is
            // why CALL_PHONE must be granted first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    public void sendMsg() {
        // Does nothing until personInfo has arrived, or when no message provider was injected. The
        // conversation id is userId when present, or else the tenant id and employee id joined by
        // a hyphen, such as 12-34 for tenant 12 and employee 34.
        if(messageProvider!=null&&personInfo!=null){
            String conversationId = userId != null ? userId :
                    personInfo.getTenantId() +"-"+personInfo.getEmployeeId();
            String title = personInfo.getRealName();
            messageProvider.startConversation(OutMaleDetailActivity.this,conversationId, title,
                    1, null);
        }
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }
}
