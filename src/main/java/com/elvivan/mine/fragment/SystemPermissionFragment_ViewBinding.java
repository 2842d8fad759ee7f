/*
 * Binds the system-permission fragment's four setting rows and four status labels from its
 * inflated view, and later releases them. The constructor finds each view by id and stores it
 * straight into the fragment's fields. unbind nulls the same eight fields and may run only once
 * per binding.
 */
package com.elvivan.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvivan.mine.R;

public class SystemPermissionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SystemPermissionFragment target;

  public SystemPermissionFragment_ViewBinding(SystemPermissionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not the given
    // class; the quoted field name is only used to describe that failure.
    target.rltNotificationSetting = Utils.findRequiredViewAsType(source, R.id.rlt_srm_notification_setting, "field 'rltNotificationSetting'", RelativeLayout.class);
    target.rltCamera = Utils.findRequiredViewAsType(source, R.id.rlt_srm_camera, "field 'rltCamera'", RelativeLayout.class);
    target.rltStorage = Utils.findRequiredViewAsType(source, R.id.rlt_srm_storage, "field 'rltStorage'", RelativeLayout.class);
    target.rltLocation = Utils.findRequiredViewAsType(source, R.id.rlt_srm_location, "field 'rltLocation'", RelativeLayout.class);
    target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_srm_notification_status, "field 'tvNotificationStatus'", TextView.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_srm_camera_status, "field 'tvCameraStatus'", TextView.class);
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_srm_location_status, "field 'tvLocationStatus'", TextView.class);
    target.tvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_srm_storage_status, "field 'tvStorageStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemPermissionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the fragment afterwards.
    this.target = null;

    // Nulling every bound view lets the fragment drop its references to the old view hierarchy, so
    // they must be rebound before use.
    target.rltNotificationSetting = null;
    target.rltCamera = null;
    target.rltStorage = null;
    target.rltLocation = null;
    target.tvNotificationStatus = null;
    target.tvCameraStatus = null;
    target.tvLocationStatus = null;
    target.tvStorageStatus = null;
  }
}
