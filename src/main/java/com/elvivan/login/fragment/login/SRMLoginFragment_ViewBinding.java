/*
 * Connects an SRMLoginFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches click or checked-change listeners that
 * call back into the fragment. unbind reverses this and may run once: it clears the fragment's
 * view fields and detaches every listener so the views no longer reference the fragment. The
 * constructor must run before the fragment uses any of these fields.
 */
package com.elvivan.login.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.elvivan.login.R;

public class SRMLoginFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SRMLoginFragment target;

  /**
   * Views that got listeners are stored separately so unbind can detach those listeners after the
   * fragment's fields are nulled.
   */
  private View loginClickView;
  private View forgetPasswordClickView;
  private View switchLoginMethodClickView;
  private View checkPrivacyClickView;
  private View subtitleClickView;
  private View languageSettingClickView;

  public SRMLoginFragment_ViewBinding(final SRMLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.login_srm_tv_title, "field 'titleTextView'", TextView.class);
    target.loginMethodViewPager = Utils.findRequiredViewAsType(source, R.id.login_srm_viewpager, "field 'loginMethodViewPager'", NoScrollViewPager.class);
    // Looked up untyped first, so the same view serves as the listener host and, after castView,
    // as the typed field.
    view = Utils.findRequiredView(source, R.id.srm_tv_login, "field 'loginTextView' and method 'login'");
    target.loginTextView = Utils.castView(view, R.id.srm_tv_login, "field 'loginTextView'", TextView.class);
    loginClickView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap starts one login call
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_login_forget_password_tv, "field 'forgetPasswordTextView' and method 'forgetPassword'");
    target.forgetPasswordTextView = Utils.castView(view, R.id.srm_login_forget_password_tv, "field 'forgetPasswordTextView'", TextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_login_switch_method, "field 'switchLoginMethod' and method 'switchLoginMethod'");
    target.switchLoginMethod = Utils.castView(view, R.id.srm_login_switch_method, "field 'switchLoginMethod'", TextView.class);
    switchLoginMethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLoginMethod();
      }
    });
    // The privacy box reports its new checked state rather than a click, so setCheckPrivacy
    // receives true or false on each change.
    view = Utils.findRequiredView(source, R.id.login_srm_check_privacy, "field 'checkPrivacy' and method 'setCheckPrivacy'");
    target.checkPrivacy = Utils.castView(view, R.id.login_srm_check_privacy, "field 'checkPrivacy'", CheckBox.class);
    checkPrivacyClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setCheckPrivacy(p1);
      }
    });
    target.rltPrivacy = Utils.findRequiredViewAsType(source, R.id.login_srm_rlt_privacy, "field 'rltPrivacy'", RelativeLayout.class);
    // A tap on the subtitle calls onAllAnnouncementsClick0 on the fragment.
    view = Utils.findRequiredView(source, R.id.login_srm_tv_subtitle, "field 'loginSrmTvSubtitle' and method 'onAllAnnouncementsClick0'");
    target.loginSrmTvSubtitle = Utils.castView(view, R.id.login_srm_tv_subtitle, "field 'loginSrmTvSubtitle'", TextView.class);
    subtitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllAnnouncementsClick0();
      }
    });
    // This view is bound as a TextView; castView throws if the view at this id has another type. A
    // click calls setLanguage.
    view = Utils.findRequiredView(source, R.id.rlt_srm_language_setting, "field 'rltSrmLanguageSetting' and method 'setLanguage'");
    target.rltSrmLanguageSetting = Utils.castView(view, R.id.rlt_srm_language_setting, "field 'rltSrmLanguageSetting'", TextView.class);
    languageSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    SRMLoginFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the fragment stops holding views once its view is torn down.
    target.titleTextView = null;
    target.loginMethodViewPager = null;
    target.loginTextView = null;
    target.forgetPasswordTextView = null;
    target.switchLoginMethod = null;
    target.checkPrivacy = null;
    target.rltPrivacy = null;
    target.loginSrmTvSubtitle = null;
    target.rltSrmLanguageSetting = null;

    // Each listener is removed before its field is dropped; the anonymous listeners capture
    // target, so leaving them would keep the fragment reachable from the views.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    switchLoginMethodClickView.setOnClickListener(null);
    switchLoginMethodClickView = null;
    ((CompoundButton) checkPrivacyClickView).setOnCheckedChangeListener(null);
    checkPrivacyClickView = null;
    subtitleClickView.setOnClickListener(null);
    subtitleClickView = null;
    languageSettingClickView.setOnClickListener(null);
    languageSettingClickView = null;
  }
}
