/*
 * Shows the signed-in user's profile, passed in by the launching fragment, and lets the user
 * replace the head photo. Tapping the header opens a bottom sheet with album, camera and cancel
 * choices. Album and camera each run only after their permissions are granted. The chosen or
 * captured image goes to ClipPictureActivity, which writes a cropped file. That file is uploaded
 * through the presenter, then stored as the "imageUrl" value through a second presenter call.
 * After a successful update, pressing back returns the new image URL as the activity result. All
 * photo files live in a "headIcon" folder under the external cache directory, whose path is set in
 * onBindView.
 */
package com.elvivan.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.ClipPictureActivity;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.SrmDetailUnit;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.utils.GetImagePath;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.widget.RoundAngleImageView;
import com.elvivan.mine.R;
import com.elvivan.mine.presenter.MineActivityPresenter;

import java.io.File;
import java.util.ArrayList;

public class SrmMineActivity extends BaseActivity<MineActivityPresenter, IMineActivity> implements IMineActivity, View.OnClickListener {
    /**
     * These view fields are package-visible so SrmMineActivity_ViewBinding can assign them by
     * layout id and set them back to null on unbind.
     */
    RoundAngleImageView headPhotoRIV;
    TextView userNameTV;
    TextView companyTV;
    TextView positionTV;
    TextView unitTV;
    TextView phoneTV;
    TextView emailTV;


    private Gson gson;
    /**
     * May be null if the launching intent carried no profile; init then leaves every view at its
     * layout default, and onUpdateKeyValue creates an empty one.
     */
    private SrmMineInfo mineInfo;

    private static final String SRM_MINE_INFO = "SRM_MINE_INFO";
    private static final String SRM_UPDATE_IMAGE_URL = "SRM_UPDATE_IMAGE_URL";
    private static final String SRM_USER_INFO = "SRM_USER_INFO";

    /**
     * Uses request code 1, so the calling fragment's onActivityResult receives
     * SRM_UPDATE_IMAGE_URL only when a photo update succeeded.
     */
    public static void startActivity(Fragment fragment, SrmMineInfo srmUserInfo) {
        Intent intent = new Intent(fragment.getActivity(), SrmMineActivity.class);
        intent.putExtra(SRM_MINE_INFO, srmUserInfo);
        fragment.startActivityForResult(intent, 1);
    }
    @Override
    protected Object setLayout() {
        return R.layout.srm_activity_mine_info;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }
    /**
     * Set only by a successful onUpdateKeyValue and read when leaving the screen.
     */
    private boolean userInfoChangeFlag = false;
    @Override
    public void onBackPressedSupport() {
        // The result must be set before super finishes the activity; with no change, setResult is
        // never called and the caller gets the default cancelled result.
        if (userInfoChangeFlag) {
            Intent intent = new Intent();
            intent.putExtra(SRM_UPDATE_IMAGE_URL,mineInfo.getImageUrl());
            setResult(RESULT_OK,intent);
            userInfoChangeFlag = false;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        gson = new Gson();
        // Needs a Context, so it is computed here, and it must come before any call to
        // initHeadIconFile, which builds its files from this path.
        HEAD_ICON_DIC = getExternalCacheDir() + File.separator + "headIcon";
        readIntent(getIntent());
        init();
    }

    private void readIntent(Intent intent) {
        mineInfo = intent.getParcelableExtra(SRM_MINE_INFO);
    }

    private void init() {
        if (mineInfo == null) return;
        ImageLoadUtils.loadImage(headPhotoRIV, mineInfo.getImageUrl(),R.drawable.srm_default_hp);
        userNameTV.setText(mineInfo.getRealName());
        phoneTV.setText(mineInfo.getPhone());
        emailTV.setText(mineInfo.getEmail());
        companyTV.setText(mineInfo.getTenantName());
        ArrayList<SrmDetailUnit> units = mineInfo.getUnits();
        if (units != null) {
            // 只显示主岗所在的组织和岗位
            for (SrmDetailUnit unit : units) {
                String primaryPositionFlag = unit.getPrimaryPositionFlag();
                if ("1".equals(primaryPositionFlag)) {
                    unitTV.setText(unit.getUnitName());
                    positionTV.setText(unit.getPositionName());
                    break;
                }
            }
        }
    }


    @Override
    protected MineActivityPresenter createPresenter() {
        return new MineActivityPresenter();
    }

    @Override
    protected IMineActivity createView() {
        return this;
    }

    @Override
    public void onUploadFile(boolean success, String key) {
        if (success) {
            getPresenter().updateKeyValue(UPLOAD_HEAD_IMG_KEY, key);
        } else {
            dismissLoading();
            Toast(key);
        }
    }

    /**
     * The same key is sent to the presenter and comes back in onUpdateKeyValue, where it is
     * written into mineInfo.
     */
    private static final String UPLOAD_HEAD_IMG_KEY = "imageUrl";


    @Override
    public void onUpdateKeyValue(boolean success, String key, String value, String message) {
        dismissLoading();
        if (success) {
            // Marks the profile as changed so onBackPressedSupport returns the new image URL.
            userInfoChangeFlag = true;
            if (mineInfo == null) {
                mineInfo = new SrmMineInfo();
            }
            if (mineInfo != null) {
                mineInfo.setKeyValue(key, value);
                // The head photo is reloaded from mineInfo, with the default drawable as its
                // placeholder.
                ImageLoadUtils.loadImage(headPhotoRIV, mineInfo.getImageUrl(),R.drawable.srm_default_hp);
            }
            if (mineInfo != null) {
                mineInfo.setKeyValue(key, value);
            }
        } else {
            Toast(message);
        }
    }

    BottomSheetDialog mSelectChangePhotoMethodDialog;

    /**
     * The bottom sheet and its three listeners are built once, on first use, and then reused; the
     * isShowing check stops a second show while it is already open.
     */
    public void updateHeadPhoto() {
        if (mSelectChangePhotoMethodDialog == null) {
            View bsView = getLayoutInflater().inflate(R.layout.srm_bs_dialog_change_photo, null);
            tvFromAlbum = bsView.findViewById(R.id.srm_change_hp_tv_from_album);
            tvTakePhoto = bsView.findViewById(R.id.srm_change_hp_tv_take_photo);
            tvCancel = bsView.findViewById(R.id.srm_change_hp_tv_cancel);
            tvFromAlbum.setOnClickListener(this);
            tvTakePhoto.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            mSelectChangePhotoMethodDialog = new BottomSheetDialog(this);
            mSelectChangePhotoMethodDialog.setContentView(bsView);
        }
        if (!mSelectChangePhotoMethodDialog.isShowing()) {
            mSelectChangePhotoMethodDialog.show();
        }
    }

    /**
     * Called before any picker or permission request, so the sheet is not left open over the next
     * screen.
     */
    private void closeSelectDialog() {
        if (mSelectChangePhotoMethodDialog != null && mSelectChangePhotoMethodDialog.isShowing()) {
            mSelectChangePhotoMethodDialog.dismiss();
        }
    }

    @Override
    public void onRegion(boolean success, Region beans) {

    }



    private TextView tvFromAlbum;
    private TextView tvTakePhoto;
    private TextView tvCancel;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.srm_change_hp_tv_from_album) {
            closeSelectDialog();
            // The album needs only storage access; the camera path in onTakePicture also checks
            // CAMERA. Both route the denied case through onRequestPermissionsResult.
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openAlbum();
            } else {
                requestPermissions(PERMISSION_OPEN_ALBUM, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        } else if (vId == R.id.srm_change_hp_tv_take_photo) {
            closeSelectDialog();
            onTakePicture();
        } else if (vId == R.id.srm_change_hp_tv_cancel) {
            closeSelectDialog();
        }
    }

    private static final int PERMISSION_OPEN_ALBUM = 2;
    private String HEAD_ICON_DIC;
    /**
     * First makes the folder, then points headIconFile at a file inside it. For example, the
     * camera writes to <cache>/headIcon/headIcon.jpg and the crop writes to
     * <cache>/headIcon/clipIcon.jpg.
     */
    private void initHeadIconFile() {
        headIconFile = new File(HEAD_ICON_DIC);
        if (!headIconFile.exists()) {
            headIconFile.mkdirs();
        }
        headIconFile = new File(HEAD_ICON_DIC, headFileNameStr);
        headClipFile = new File(HEAD_ICON_DIC, clipFileNameStr);
    }
    private void onTakePicture() {
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            openCamera();
        } else
            requestPermissions(PERMISSION_OPEN_CAMERA, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    private static final int PERMISSION_OPEN_CAMERA = 1;

    private void openCamera() {
        // The target file must exist as a path before a URI can be built for the camera.
        if (headIconFile == null) {
            initHeadIconFile();
        }
        String storageState = Environment.getExternalStorageState();
        // 判断SD卡是否可用
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent2TakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // headIconFile用来存放拍照得到的图片
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(headIconFile);
            } else {
                imageUri = FileProvider.getUriForFile(SrmMineActivity.this, getPackageName() + ".provider", headIconFile);
            }
            intent2TakePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2TakePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes straight to headIconFile, so onActivityResult reads that file
            // rather than the returned intent.
            startActivityForResult(intent2TakePicture, TAKE_PHOTO_REQUEST_CODE);
        }
    }

    private static final String IMAGE_TYPE = "image/*";
    private void openAlbum() {
        // This also creates headClipFile, which clipPhotoBySelf needs after the pick.
        if (headIconFile == null) initHeadIconFile();
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent2OpenAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            // 设置选择的图片格式。这里选择所有类型的图片格式
            // 调用系统相册用于选择图片的activity
            intent2OpenAlbum.setType(IMAGE_TYPE);
            startActivityForResult(intent2OpenAlbum, OPEN_ALBUM_REQUEST_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the sheet's listeners and dismisses it so the dialog window does not outlive the
        // activity.
        if (tvFromAlbum != null) {
            tvFromAlbum.setOnClickListener(null);
        }
        if (tvTakePhoto != null) {
            tvTakePhoto.setOnClickListener(null);
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(null);
        }
        if (mSelectChangePhotoMethodDialog != null && mSelectChangePhotoMethodDialog.isShowing()) {
            mSelectChangePhotoMethodDialog.dismiss();
        }
        mSelectChangePhotoMethodDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requested permissions are checked again instead of reading grantResults; if any are
        // denied, nothing happens.
        if ((requestCode == PERMISSION_OPEN_CAMERA && hasPermissions(permissions))) {
            openCamera();
        } else if ((requestCode == PERMISSION_OPEN_ALBUM && hasPermissions(permissions))) {
            openAlbum();
        }
    }

    /**
     * Activity request codes 3 to 5 are separate from the permission request codes 1 and 2.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 3;
    private static final int UPDATE_HEAD_PHOTO_REQUEST_CODE = 4;
    private static final int OPEN_ALBUM_REQUEST_CODE = 5;

    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fields are lost if the activity is recreated while the camera or cropper is open. The
        // file names are fixed, so rebuilding them here gives the same paths.
        if (headIconFile == null) initHeadIconFile();
        // The steps chain as follows: code 3 (camera) or code 5 (album) leads to cropping, and
        // cropping returns code 4, which starts the upload. Results that are not RESULT_OK are
        // ignored.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            clipPhotoBySelf(headIconFile.getAbsolutePath());
        } else if (requestCode == UPDATE_HEAD_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            uploadImage();
        } else if (requestCode == OPEN_ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // If the URI is null or GetImagePath yields null or an empty path, no crop is
                // started.
                String imgPath = "";
                if (uri != null) {
                    imgPath = GetImagePath.getPath(this, uri);
                }
                if (imgPath != null && imgPath.length() > 0) {
                    clipPhotoBySelf(imgPath);
                }
            }
        }
    }

    /**
     * The cropper reads the original from photoPath and writes to headClipFile; its RESULT_OK
     * comes back as UPDATE_HEAD_PHOTO_REQUEST_CODE.
     */
    protected void clipPhotoBySelf(String photoPath) {
        LogUtils.e(TAG, photoPath + "=");
        Intent intent2ClipPhoto = new Intent(this, ClipPictureActivity.class);
        //原图路径
        intent2ClipPhoto.putExtra("image_path_original", photoPath);
        //裁剪后保存路径
        intent2ClipPhoto.putExtra("image_path_after_crop", headClipFile.getAbsolutePath());
        startActivityForResult(intent2ClipPhoto, UPDATE_HEAD_PHOTO_REQUEST_CODE);
    }
    private void uploadImage() {
        // The loading indicator shown here is dismissed by a failed onUploadFile or by
        // onUpdateKeyValue.
        showLoading();
        getPresenter().uploadHeadImage(headClipFile.getAbsolutePath());
    }
    protected final String TAG = getClass().getSimpleName();

    private File headIconFile = null;
    private File headClipFile = null;
    /**
     * Fixed names mean each new photo overwrites the previous capture and crop.
     */
    private String headFileNameStr = "headIcon.jpg";
    private String clipFileNameStr = "clipIcon.jpg";


}
