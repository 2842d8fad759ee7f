/*
 * Shows and edits the settings of one group chat whose id comes from the launching intent.
 * onBindView subscribes to RxBus for group-info and group-error events, injects the apps provider,
 * reads the id, and then init draws any cached copy from HandIM, asks for a refresh and wires the
 * five switches to this activity. A fresh group-info event fills mIMGroupInfo, hands it to the
 * presenter, and rebuilds the member row, the owner-only rows and the switch states. Switch
 * toggles either call HandIM directly or go through the presenter, whose view callbacks close the
 * loading dialog and update the switch. Changing the avatar goes through camera or album, then
 * cropping, then upload and a group update through the presenter.
 */
package com.zennomex.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.ClipPictureActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.GroupErrorMessage;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.GetImagePath;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMGroupInfo.User;
import com.zennomex.im.presenter.GroupInfoActPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the state listener for all five SwitchView rows. Toggles and
 * several click handlers return early while mIMGroupInfo is null.
 */
public class GroupInfoActivity extends BaseActivity<GroupInfoActPresenter, IGroupInfoActivity>
        implements IGroupInfoActivity, SwitchView.OnStateChangedListener {

    private final static String TAG = "GroupInfoActivity";

    ImageView ivImage;
    TextView tvGroupName;
    TextView tvGroupNum;
    LinearLayout llGroupMemberContainer;
    RelativeLayout rltBanned;
    RelativeLayout rltReGroup;
    LinearLayout lytBarcode;
    RelativeLayout rltOpenInvite;
    RelativeLayout rltPermissionHistory;
    TextView tvQuitGroup;
    BottomSheetListDialog bottomSheetListAvatar;
    SwitchView switchTop; //消息顶置
    SwitchView switchNoDisturb; //勿扰模式
    SwitchView switchToContact; //群聊是否存通讯录
    SwitchView switchOpenInvite; //群聊邀请确认
    SwitchView switchPermissionHistory; //查看聊天记录权限

    /**
     * Current group snapshot. init sets it from HandIM's cache, onIMGroupInfo replaces it for
     * every non-cache event, and name and avatar changes edit it in place.
     */
    private IMGroupInfo mIMGroupInfo;
    /**
     * Request codes dispatched in onActivityResult: 3 camera, 4 crop, 5 album, 6 name edit, 7
     * owner transfer, 8 QR code page, and REQUEST_CODE for the contact picker.
     */
    private final int TAKE_PHOTO_REQUEST_CODE = 3;
    private static final int REQUEST_CODE = 10003;
    /**
     * Group id from the intent. Event handlers compare incoming group ids against it, so events
     * for other groups are ignored.
     */
    private String mTargetId;
    /**
     * Holds the RxBus subscriptions made in onBindView; onDestroy clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private static final String EXTRA_TARGET_ID = "extra_group_info";

    //拍照保存头像
    private File headIconFile = null;
    /**
     * Set in onBindView to a headIcon folder under the external cache dir. initHeadIconFile builds
     * both image files from it, so it must be set before any camera, album or result path runs.
     */
    private String HEAD_ICON_DIC;
    //拍照保存的裁剪过的头像
    private File headClipFile = null;
    //头像名字
    private String headFileNameStr = "headIcon.jpg";
    //裁剪后的头像名字
    private String clipFileNameStr = "clipIcon.jpg";

    private final String IMAGE_TYPE = "image/*";
    //拍照Uri
    private Uri imageUri;

    /**
     * Stores the group id under EXTRA_TARGET_ID, which readIntent reads back.
     */
    public static void startActivity(Activity activity, String targetId) {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected IGroupInfoActivity createView() {
        return this;
    }

    @Override
    protected GroupInfoActPresenter createPresenter() {
        return new GroupInfoActPresenter();
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_activity_group_info;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        // Must be assigned before initHeadIconFile can be reached through openCamera, openAlbum or
        // onActivityResult.
        HEAD_ICON_DIC = getExternalCacheDir() + File.separator + "headIcon";
        // Events of this group are treated as fresh data (isCache false). Subscriptions sit in
        // compositeDisposable so onDestroy can drop them.
        compositeDisposable.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), new Consumer<IMGroupInfo>() {
            @Override
            public void accept(IMGroupInfo imGroupInfo) throws Exception {
                // The null check avoids calling equals on a missing id; events whose group id
                // differs are dropped.
                if (mTargetId != null && mTargetId.equals(imGroupInfo.getId())) {
                    onIMGroupInfo(imGroupInfo, false);
                }
            }
        }));
        compositeDisposable.add(RxBus.get().register(GroupErrorMessage.class, AndroidSchedulers.mainThread(), new Consumer<GroupErrorMessage>() {
            @Override
            public void accept(GroupErrorMessage groupErrorMessage) throws Exception {
                onGroupMsgError(groupErrorMessage);
            }
        }));
        // Assigns iAppsProvider through the injector class, so it has to run before the provider
        // is read just below.
        ARouter.getInstance().inject(this);
        if (iAppsProvider != null) {
            organizationId = iAppsProvider.getSrmOrganizationId();
        }
        // readIntent must come before init, because init uses mTargetId for the cache lookup and
        // the notification status.
        readIntent();
        init();
    }

    /**
     * Package-private so the injector can assign it directly; it stays null if injection leaves it
     * unset.
     */
    IAppsProvider iAppsProvider;

    /**
     * Needed by onUserClick; while it is empty, tapping a member does nothing.
     */
    private String organizationId;

    void onBulletClick(View view) {
        if (mIMGroupInfo != null) {
            BulletListActivity.startActivity(this, mIMGroupInfo.getId(), getPresenter().isGroupOwner());
        }
    }


    void onBarCodeClick(View view) {
        // The QR page opens only while invites are open. It gets a new IMGroupInfo holding five
        // copied fields, and its return (code 8) always triggers a refresh.
        if (mIMGroupInfo != null && mIMGroupInfo.isOpenInvite()) {
            IMGroupInfo group = new IMGroupInfo();
            group.setId(mIMGroupInfo.getId());
            group.setName(mIMGroupInfo.getName());
            group.setAvatar(mIMGroupInfo.getAvatar());
            group.setCount(mIMGroupInfo.getCount());
            group.setOrganizationId(mIMGroupInfo.getOrganizationId());
            GroupQrCodeActivity.startActivity(this, group, 8);
        }
    }

    void onSearchClick() {
        MsgSearchActivity.startActivity(this, mTargetId, 2);
    }

    /**
     * Closes the loading dialog for any error, even one for another group. For this group, codes
     * "501" or "502" also remove the local conversation and leave for the home page; other codes
     * only show the message.
     */
    private void onGroupMsgError(GroupErrorMessage message) {
        dismissLoading();
        if (mTargetId != null && mTargetId.equals(message.getGroupId())) {
            if ("501".equals(message.getCode()) || "502".equals(message.getCode())) {
                Toast(message.getMessage());
                HandIM.getInstance().removeConversation(2, mTargetId);
                toHomePage();
            } else {
                Toast(message.getMessage());
            }
        }
    }

    /**
     * Waits 200 ms on the main looper. It then removes the conversation, calls onNewMessageReceive
     * with null and routes to the home activity with pageCode "message".
     */
    private void toHomePage() {
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HandIM.getInstance().removeConversation(2, mTargetId);
                HandIM.getInstance().onNewMessageReceive(null);
                ARouter.getInstance().build("/home/homeactivity").withString("pageCode", "message").navigation(GroupInfoActivity.this);
            }
        }, 200);
    }

    /**
     * The avatar and name are always redrawn. With isCache true it stops there, so a cached copy
     * never replaces the presenter's data or the switch states. The loading dialog from init is
     * closed here only for fresh data.
     */
    private void onIMGroupInfo(IMGroupInfo info, boolean isCache) {
        ImageLoadUtils.loadImage(ivImage, info.getAvatar(), "private-bucket", R.drawable.srm_default_hp);
        tvGroupName.setText(info.getName());
        if (isCache || info == null) {
            return;
        }
        mIMGroupInfo = info;
        dismissLoading();
        getPresenter().setIMGroupInfo(info);
        setView(info);
        // The to-top flag is the string "Y", while the other flags are booleans.
        switchTop.setOpened("Y".equals(info.getToTop()));
        switchOpenInvite.setOpened(info.isOpenInvite());
        switchToContact.setOpened(info.isCollected());
        switchPermissionHistory.setOpened(info.getCanNewMemberFindHistory());
        lytBarcode.setVisibility(info.isOpenInvite() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills in the member count through a format string and rebuilds the member row. The invite,
     * history-permission, regroup and banned rows are shown only when the presenter reports the
     * current user as owner.
     */
    private void setView(IMGroupInfo info) {
        tvGroupNum.setText(String.format(Utils.getString(R.string.base_group_member_num), info.getCount()));
        onGroupUser();
        tvQuitGroup.setText(getPresenter().getQuitText());
        rltOpenInvite.setVisibility(getPresenter().isGroupOwner() ? View.VISIBLE : View.GONE);
        rltPermissionHistory.setVisibility(getPresenter().isGroupOwner() ? View.VISIBLE : View.GONE);
        rltReGroup.setVisibility(getPresenter().isGroupOwner() ? View.VISIBLE : View.GONE);
        rltBanned.setVisibility(getPresenter().isGroupOwner() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // Dropping the subscriptions stops bus events from reaching this activity after it is
            // destroyed.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    private void readIntent() {
        mTargetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
    }

    /**
     * Shows loading first. When a cached copy exists, it asks HandIM for a refresh, whose result
     * comes back as an IMGroupInfo bus event, and draws the cached avatar and name meanwhile.
     */
    private void init() {
        showLoading();
        mIMGroupInfo = HandIM.getInstance().getGroupInfo(mTargetId);
        if (mIMGroupInfo != null) {
            HandIM.getInstance().refreshGroupInfo(mTargetId);
            onIMGroupInfo(mIMGroupInfo, true);
        }
        switchTop.setOnStateChangedListener(this);
        switchNoDisturb.setOnStateChangedListener(this);
        switchToContact.setOnStateChangedListener(this);
        switchOpenInvite.setOnStateChangedListener(this);
        switchPermissionHistory.setOnStateChangedListener(this);
        // Do-not-disturb is not part of the group info, so it is fetched separately. On error the
        // switch keeps its current state.
        HandIM.getInstance().getNotificationStatus(mTargetId, 2, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(int requestCode, Boolean result) {
                LogUtils.e(TAG, result + ":------result");
                switchNoDisturb.setOpened(result);
            }

            @Override
            public void onError(int requestCode, String msg) {

            }
        });
    }

    /**
     * To-top and do-not-disturb go straight to HandIM and set the switch at once. Contact, invite
     * and history changes go to the presenter with loading shown, and their switches change only
     * in the matching callback.
     */
    @Override
    public void toggleToOn(SwitchView view) {
        if (mIMGroupInfo == null) {
            return;
        }
        if (view == switchTop) {
            HandIM.getInstance().updateToTopStatus(mIMGroupInfo.getId(), 2, true);
            view.setOpened(true);
        } else if (view == switchNoDisturb) {
            HandIM.getInstance().updateDNDStatus(mIMGroupInfo.getId(), 2, true);
            view.setOpened(true);
        } else if (view == switchToContact) {
            showLoading();
            getPresenter().saveToContact(mIMGroupInfo.getId());
        } else if (view == switchOpenInvite) {
            showLoading();
            getPresenter().openInvite(true);
        } else if (view == switchPermissionHistory) {
            showLoading();
            getPresenter().canNewMemberFindHistory(true);
        }
    }

    /**
     * Mirrors toggleToOn with false. Removing from contacts calls deleteFromContact, and its
     * result arrives in onDeleteFromContact.
     */
    @Override
    public void toggleToOff(SwitchView view) {
        if (mIMGroupInfo == null) {
            return;
        }
        if (view == switchTop) {
            HandIM.getInstance().updateToTopStatus(mIMGroupInfo.getId(), 2, false);
            view.setOpened(false);
        } else if (view == switchNoDisturb) {
            HandIM.getInstance().updateDNDStatus(mIMGroupInfo.getId(), 2, false);
            view.setOpened(false);
        } else if (view == switchToContact) {
            showLoading();
            getPresenter().deleteFromContact(mIMGroupInfo.getId());
        } else if (view == switchOpenInvite) {
            showLoading();
            getPresenter().openInvite(false);
        } else if (view == switchPermissionHistory) {
            showLoading();
            getPresenter().canNewMemberFindHistory(false);
        }
    }

    @Override
    public void onCanNewFindHistory(boolean success, String message) {
        dismissLoading();
        if (success) {
            // The callback carries only success, so the switch is flipped from its current state.
            // For example, open becomes closed after a successful off request.
            switchPermissionHistory.setOpened(!switchPermissionHistory.isOpened());
        } else {
            Toast(message);
        }
    }

    @Override
    public void onSaveToContact(boolean success, String message) {
        dismissLoading();
        if (success) {
            // Sets an explicit value, unlike the flip in the invite and history callbacks.
            switchToContact.setOpened(true);
        } else {
            Toast(message);
        }
    }

    @Override
    public void onDeleteFromContact(boolean success, String message) {
        dismissLoading();
        if (success) {
            switchToContact.setOpened(false);
        } else {
            Toast(message);
        }
    }

    @Override
    public void onOpenInvite(boolean success, String message) {
        dismissLoading();
        if (success) {
            // Flips the switch, then shows the QR code row only if invites are now open.
            switchOpenInvite.setOpened(!switchOpenInvite.isOpened());
            lytBarcode.setVisibility(switchOpenInvite.isOpened() ? View.VISIBLE : View.GONE);
        } else {
            Toast(message);
        }
    }

    /**
     * On success the screen closes. On failure the message is shown and the screen stays.
     */
    @Override
    public void onGroupCreate(boolean success, IMGroupInfo groupInfo, String message) {
        dismissLoading();
        if (!success) {
            Toast(message);
            return;
        }
        finish();
    }

    /**
     * Rebuilds the member row in this order: the presenter's home-page users, an invite tile when
     * invites are open or the user is owner, a remove tile for the owner, and then blank tiles.
     */
    private void onGroupUser() {
        llGroupMemberContainer.removeAllViews();
        List<User> users = getPresenter().getHomePageUsers();
        boolean isOwner = getPresenter().isGroupOwner();
        for (User user : users) {
            addUserView(user, false, false);
        }
        if (getPresenter().isOpenInvite() || isOwner) {
            addUserView(null, true, false);
        }
        if (isOwner) {
            addUserView(null, false, true);
        }
        // fill the row up to five slots with empty placeholders
        int num = 5 - llGroupMemberContainer.getChildCount();
        // For example, an owner with two home-page users gets 2 + invite + remove = 4 children, so
        // one blank is added. With more than five children num is negative and nothing is added.
        for (int i = 0; i < num; i++) {
            addUserView(null, false, false);
        }
    }

    /**
     * A user takes precedence over invite, and invite over remove. With all three unset, the
     * result is a blank tile with no click listener. A user tile keeps its User as the view tag
     * for onUserClick.
     */
    private void addUserView(User user, boolean isInvite, boolean isRemove) {
        View view = LayoutInflater.from(this).inflate(R.layout.base_item_group_member, llGroupMemberContainer, false);
        ImageView imageView = view.findViewById(R.id.iv_image);
        TextView tvName = view.findViewById(R.id.tv_name);
        if (user != null) {
            // Member images load from the "public" bucket, while the group avatar uses
            // "private-bucket".
            ImageLoadUtils.loadImage(imageView, user.getImageUrl(), "public", R.drawable.srm_default_hp);
            tvName.setText(user.getRealName());
            view.setTag(user);
            view.setOnClickListener(v -> {
                onUserClick(v);
            });
        } else if (isInvite) {
            imageView.setImageResource(R.drawable.him_group_invite);
            tvName.setText(Utils.getString(R.string.base_invite));
            tvName.setTextColor(Utils.getColor(R.color.main_color));
            view.setOnClickListener(v -> {
                onInvite(v);
            });
        } else if (isRemove) {
            imageView.setImageResource(R.drawable.him_grpup_remove);
            tvName.setText(Utils.getString(R.string.base_remove));
            tvName.setTextColor(Utils.getColor(R.color.main_color));
            view.setOnClickListener(v -> {
                onRemove(v);
            });
        }
        llGroupMemberContainer.addView(view);
    }

    /**
     * Collects the presenter's unselectable employees, using userId or employeeId when userId is
     * null. It passes them to the contact search under SELECT_PERSON_ID_LIST, and the picked
     * people return with REQUEST_CODE.
     */
    private void onInvite(View view) {
        getPresenter().getTenantId();
        List<UnitInfo.Employee> employees = getPresenter().getUnSelectableList();
        ArrayList<String> ids = new ArrayList<>();
        if (employees != null) {
            for (UnitInfo.Employee employee : employees) {
                ids.add(employee.getUserId() == null ? employee.getEmployeeId() : employee.getUserId());
            }
        }
        ARouter.getInstance().build("/search/SearchContactsMainActivity")
                .withStringArrayList("SELECT_PERSON_ID_LIST", ids)
                .navigation(this, REQUEST_CODE);
    }


    private void onRemove(View view) {
        MemberRemoveActivity.startActivity(this, mTargetId);
    }

    void onAvatarClick(View view) {
        // The dialog is built once and reused. Position 0 takes a picture and position 1 opens the
        // album.
        if (bottomSheetListAvatar == null) {
            String items[] = {Utils.getString(R.string.base_take_picture), Utils.getString(R.string.base_from_album)};
            bottomSheetListAvatar = new BottomSheetListDialog(this, items, this::onAvatarItemClick);
        }
        bottomSheetListAvatar.show();
    }

    void onBannedClick(View view) {
        BannedActivity.startActivity(this, mTargetId);
    }

    void onGroupNameClick(View view) {
        if (mIMGroupInfo != null) {
            ValueUpdateActivity.startActivityForResult(this, mTargetId, mIMGroupInfo.getName(), 6);
        }
    }

    public void onAvatarItemClick(AdapterView<?> parent, View view, int position, long id) {
        bottomSheetListAvatar.dismiss();
        if (position == 0) {
            onTakePicture();
        } else if (position == 1) {
            onAlbum();
        }
    }

    private void onTakePicture() {
        // Without permission it requests them with code 1. onRequestPermissionsResult then opens
        // the camera if they were granted; the album uses code 2.
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            requestPermissions(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA});
        }
    }

    private void onAlbum() {
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            openAlbum();
        } else {
            requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA});
        }
    }

    private void openCamera() {
        // The file fields are created on first use. Nothing happens unless external storage is
        // mounted.
        if (headIconFile == null) {
            initHeadIconFile();
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断内存卡是否可用
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Up to API 23 a plain file Uri is used; later versions use a FileProvider Uri with
            // authority packageName + ".provider".
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(headIconFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", headIconFile);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 如果不设置EXTRA_OUTPUT getData()  获取的是bitmap 数据  是压缩后的
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
        }

    }

    private void openAlbum() {
        // Creates the file fields because the crop step later writes into headClipFile.
        if (headIconFile == null) {
            initHeadIconFile();
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断内存卡是否可用
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            //限制为图片类型
            intent.setType(IMAGE_TYPE);
            // The picked content Uri comes back under code 5 and is resolved to a file path in
            // onActivityResult.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera, crop and upload branches read headIconFile and headClipFile, so both are
        // built first.
        if (headIconFile == null) initHeadIconFile();
        // The avatar chain runs 3 or 5 to the crop screen, which returns 4 and leads to the
        // upload.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            clipPhotoBySelf(headIconFile.getAbsolutePath());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            uploadImage();
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // Starts empty, so a missing Uri or an unresolved path (null or empty) skips
                // cropping.
                String picturePath = "";
                if (selectedImage != null) {
                    picturePath = GetImagePath.getPath(this, selectedImage);
                }
                if (picturePath != null && picturePath.length() > 0) {
                    clipPhotoBySelf(picturePath);
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // The name was edited (code 6). The new name is copied from HandIM's copy into the
            // snapshot and redrawn as cache. Posting the snapshot makes this activity's own
            // subscriber run onIMGroupInfo again as fresh data.
            IMGroupInfo group = HandIM.getInstance().getGroupInfo(mTargetId);
            if (mIMGroupInfo != null) {
                mIMGroupInfo.setName(group.getName());
                onIMGroupInfo(mIMGroupInfo, true);
                RxBus.get().post(mIMGroupInfo);
            }
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            // After an owner transfer (code 7), the refresh runs only when the returned intent
            // sets EXTRA_RETURN_RESULT to true.
            if (data.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)) {
                showLoading();
                HandIM.getInstance().refreshGroupInfo(mTargetId);
            }
        } else if (requestCode == 8) {
            // Returning from the QR code page refreshes the group for any result code.
            HandIM.getInstance().refreshGroupInfo(mTargetId);
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Each picked PersonInfo becomes a UnitInfo.Employee, with the employee name used for
            // both name and nameEn. The presenter then invites them with the current snapshot.
            ArrayList<PersonInfo> personList = data.getParcelableArrayListExtra("data");
            ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
            for (PersonInfo personInfo : personList) {
                UnitInfo.Employee e = new UnitInfo.Employee();
                e.setEmployeeId(personInfo.getEmployeeId());
                e.setEmployeeNum(personInfo.getEmployeeNum());
                e.setUserId(personInfo.getUserId());
                e.setName(personInfo.getEmployeeName());
                e.setNameEn(personInfo.getEmployeeName());
                e.setTenantId(personInfo.getTenantId());
                e.setEmail(personInfo.getEmail());
                e.setMobile(personInfo.getPhone());
                e.setGender(personInfo.getGender());
                e.setAvatar(personInfo.getImageUrl());
                employees.add(e);
            }
            showLoading();
            getPresenter().invite2Group(employees, mTargetId, mIMGroupInfo);
        }
    }

    /**
     * 头像上传
     */
    private void uploadImage() {
        // The result arrives in onUploadFile, which on success asks the presenter to update the
        // group. Loading stays open until onUpdateAvatarSuccess.
        showLoading();
        getPresenter().uploadFile(headClipFile.getAbsolutePath());
    }

    /**
     * Description 自己的裁剪页面
     */
    protected void clipPhotoBySelf(String path) {
        // The crop screen reads the original at path and writes its output to headClipFile; it
        // returns with code 4.
        Intent intent = new Intent(this, ClipPictureActivity.class);
        intent.putExtra("image_path_original", path);
        intent.putExtra("image_path_after_crop", headClipFile.getAbsolutePath());
        startActivityForResult(intent, 4);
    }

    /**
     * 创建保存头像文件夹
     */
    private void initHeadIconFile() {
        // Creates the directory first, then points headIconFile at a file inside it. For example,
        // <cache>/headIcon/headIcon.jpg and <cache>/headIcon/clipIcon.jpg, and the same two paths
        // are used for every pick.
        headIconFile = new File(HEAD_ICON_DIC);
        if (!headIconFile.exists()) {
            headIconFile.mkdirs();
        }
        headIconFile = new File(HEAD_ICON_DIC, headFileNameStr);
        headClipFile = new File(HEAD_ICON_DIC, clipFileNameStr);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the requested permissions again with hasPermissions rather than reading
        // grantResults.
        if (requestCode == 1 && hasPermissions(permissions)) {
            openCamera();
        } else if (requestCode == 2 && hasPermissions(permissions)) {
            openAlbum();
        }
    }

    @Override
    public void onUploadFile(boolean success, String url) {
        if (success) {
            getPresenter().updateGroupInfo(url);
        } else {
            dismissLoading();
            Toast(url);
        }
    }

    @Override
    public void onUpdateAvatarSuccess(boolean success, String url) {
        // On success it draws the new avatar and saves it to HandIM's stored group copy through
        // the snapshot.
        dismissLoading();
        if (success) {
            ImageLoadUtils.loadImage(ivImage, url, "private-bucket", R.drawable.srm_default_hp);
            if (mIMGroupInfo != null) {
                mIMGroupInfo.setAvatar(url);
                HandIM.getInstance().updateGroupInfo(mIMGroupInfo);
            }
        } else {
            Toast(url);
        }
    }

    private void onUserClick(View v) {
        // The tag was set in addUserView. userId falls back to employeeId when empty, and
        // navigation needs a non-empty organizationId.
        User user = (User) v.getTag();
        String userId = user.getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = user.getEmployeeId();
        }
        if (StringUtils.isEmpty(organizationId)) {
            return;
        }
        ARouter.getInstance().build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", userId)
                .navigation();
    }

    void onGroupMembers(View view) {
        GroupMemberListActivity.startActivity(this, mTargetId);
    }


    public void onRltQuit(View view) {
        // The owner dissolves the group and other members quit it; the presenter reports back
        // through the view callbacks.
        if (getPresenter().isGroupOwner()) {
            showLoading();
            getPresenter().dissolveGroup();
        } else {
            showLoading();
            getPresenter().quitGroup();
        }
    }

    public void onGroupTransferClick(View view) {
        // Opens the owner transfer screen; its return (code 7) is handled in onActivityResult.
        GroupTransferActivity.startActivity(this, mTargetId, 7);
    }

    @Override
    public void onDismissGroup(boolean success, String errMsg) {
        dismissLoading();
        if (success) {
            HandIM.getInstance().removeConversation(2, mTargetId);
            toHomePage();
        } else {
            Toast(errMsg);
        }

    }
}
