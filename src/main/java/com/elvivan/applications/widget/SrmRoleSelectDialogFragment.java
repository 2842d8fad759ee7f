/*
 * Bottom dialog, half the screen tall, with two pages in a NoScrollViewPager: page 0 is
 * SrmRoleFragment and page 1 is SrmCompanyFragment. newInstance packs the company list, role list,
 * selected ids and the selected company and role into the arguments. onViewCreated unpacks them,
 * builds both child fragments and registers this dialog as the listener of each. The role page can
 * ask to switch to the company page, to confirm a role or to close. The company page reports the
 * chosen company as it goes back, and this reloads the role page from that company. Confirming
 * passes the company and role to the ISrmRoleSelectDialogFragment listener and dismisses the
 * dialog. onDestroyView clears all state and unhooks the child listeners.
 */
package com.elvivan.applications.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.SrmRoleSelectFragmentAdapter;
import com.elvivan.applications.fragment.ISrmCompanyFragment;
import com.elvivan.applications.fragment.ISrmRoleFragment;
import com.elvivan.applications.fragment.SrmCompanyFragment;
import com.elvivan.applications.fragment.SrmRoleFragment;

import java.util.ArrayList;

public class SrmRoleSelectDialogFragment extends DialogFragment implements ISrmCompanyFragment, ISrmRoleFragment {
    /**
     * Window height in pixels, set to half the screen height in onStart.
     */
    private int height;

    private NoScrollViewPager mViewPager;
    private SrmRoleFragment roleFragment;
    private SrmCompanyFragment companyFragment;

    private static final String TAG = "SrmRoleSelectDialogFragment";

    private static final String SRM_COMPANY_LIST_KEY = "SRM_COMPANY_LIST_KEY";
    private static final String SRM_SELECT_ORGANIZATION_ID_KEY = "SRM_SELECT_ORGANIZATION_ID_KEY";
    private static final String SRM_ROLE_LIST_KEY = "SRM_ROLE_LIST_KEY";
    private static final String SRM_SELECT_ROLE_ID_KEY = "SRM_SELECT_ROLE_ID_KEY";
    private static final String SRM_SELECT_COMPANY_KEY = "SRM_SELECT_COMPANY_KEY";
    private static final String SRM_SELECT_ROLE_KEY = "SRM_SELECT_ROLE_KEY";


    private ArrayList<SRMRolesInfo.data> companys;
    private ArrayList<SRMRolesInfo.roles> roles;

    private String selectOrganizationId;
    private String selectRoleId;
    private SRMRolesInfo.data selectCompany;
    private SRMRolesInfo.roles selectRole;

    /**
     * Called only on confirm. onDestroyView sets it to null, so it must be set again whenever the
     * dialog is shown after its view has been destroyed.
     */
    private ISrmRoleSelectDialogFragment selectDialogFragmentListener;

    public void setSelectDialogFragmentListener(ISrmRoleSelectDialogFragment selectDialogFragmentListener) {
        this.selectDialogFragmentListener = selectDialogFragmentListener;
    }

    /**
     * Both lists must be non-null, because onViewCreated passes them to addAll. selectCompany must
     * also be non-null, because getCropName is called on it.
     */
    public static SrmRoleSelectDialogFragment newInstance(ArrayList<SRMRolesInfo.data> SRMRolesInfos, String selectOrganizationId,
                                                          ArrayList<SRMRolesInfo.roles> SRMRolesTypeInfos, String selectRoleId,
                                                          SRMRolesInfo.data selectCompany, SRMRolesInfo.roles selectRole) {
        SrmRoleSelectDialogFragment fragment = new SrmRoleSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SRM_COMPANY_LIST_KEY, SRMRolesInfos);
        bundle.putString(SRM_SELECT_ORGANIZATION_ID_KEY, selectOrganizationId);
        bundle.putSerializable(SRM_ROLE_LIST_KEY, SRMRolesTypeInfos);
        bundle.putString(SRM_SELECT_ROLE_ID_KEY, selectRoleId);
        bundle.putSerializable(SRM_SELECT_COMPANY_KEY, selectCompany);
        bundle.putSerializable(SRM_SELECT_ROLE_KEY, selectRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.srm_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.srm_role_nsvp);
        mViewPager.setScrollerAnim(true);
        // Makes sure the list exists, then fills it fresh from the arguments each time the view is
        // created.
        if (companys == null) {
            companys = new ArrayList<>();
        }
        companys.clear();
        // An unchecked cast of the stored list. A null list here throws NullPointerException
        // inside addAll.
        companys.addAll((ArrayList<SRMRolesInfo.data>) getArguments().getSerializable(SRM_COMPANY_LIST_KEY));
        selectOrganizationId = getArguments().getString(SRM_SELECT_ORGANIZATION_ID_KEY);

        if (roles == null) {
            roles = new ArrayList<>();
        }
        roles.clear();
        roles.addAll((ArrayList<SRMRolesInfo.roles>) getArguments().getSerializable(SRM_ROLE_LIST_KEY));

        selectRoleId = getArguments().getString(SRM_SELECT_ROLE_ID_KEY);
        selectCompany = (SRMRolesInfo.data) getArguments().getSerializable(SRM_SELECT_COMPANY_KEY);
        selectRole = (SRMRolesInfo.roles) getArguments().getSerializable(SRM_SELECT_ROLE_KEY);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        companyFragment = SrmCompanyFragment.newInstance(companys, selectOrganizationId, selectCompany);
        companyFragment.setCompanyFragmentListener(this);

        // The role page is given the current company's name to display, so selectCompany must not
        // be null at this point.
        roleFragment = SrmRoleFragment.newInstance(roles, selectRoleId, selectCompany.getCropName(), selectRole);
        roleFragment.setRoleFragmentListener(this);
        // The order in this list sets the page indexes: the role page is 0 and the company page is
        // 1, matching the setCurrentItem calls below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(roleFragment);
        fragments.add(companyFragment);
        // Uses the child fragment manager, so the two pages are owned by this dialog rather than
        // by its activity.
        SrmRoleSelectFragmentAdapter adapter = new SrmRoleSelectFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Half of the screen size's y value. For example, a y of 1920 gives a height of 960.
        height = (int) (DeviceUtil.getScreenSize().y * 0.5);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.srm_role_fragment_bg);
            window.setWindowAnimations(R.style.bottomDialog);
            DisplayMetrics outMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Places the window at the bottom, full width, with the half-screen height. It
                    // is only applied when both the activity and its WindowManager are available.
                    params.gravity = Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    window.setAttributes(params);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView");
        // Drops everything read from the arguments. onViewCreated reads them again if the view is
        // rebuilt.
        mViewPager = null;
        companys = null;
        selectOrganizationId = null;
        roles = null;
        selectRoleId = null;
        selectCompany = null;
        selectRole = null;
        selectDialogFragmentListener = null;
        // Unhooks both pages, so a page that outlives this view cannot call back into a dialog
        // that no longer has one.
        if (roleFragment != null) {
            roleFragment.setRoleFragmentListener(null);
            roleFragment = null;
        }
        if (companyFragment != null) {
            companyFragment.setCompanyFragmentListener(null);
            companyFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
    }

    @Override
    public void roleFragmentClose() {
        // Dismisses only while the dialog is on screen.
        if (isVisible()) {
            dismiss();
        }
    }

    @Override
    public void roleFragmentChooseCompany() {
        if (mViewPager != null) {
            // Moves to the company page. The pager is null after onDestroyView, so the request is
            // then ignored.
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void roleFragmentConfirm(SRMRolesInfo.roles selectRole) {
        // A null role is ignored and the dialog stays open.
        if (selectRole == null) {
            return;
        }
        this.selectRole = selectRole;
        // Stores the confirmed role and its id before reporting them.
        this.selectRoleId = this.selectRole.getId();
        if (selectDialogFragmentListener != null) {
            // Reports selectCompany, which companyFragmentGoBack may have changed since the dialog
            // opened.
            selectDialogFragmentListener.chooseRoleResult(selectCompany, this.selectRole);
        }
        dismiss();
    }

    @Override
    public void companyFragmentClose() {
        if (isVisible()) {
            dismiss();
        }
    }

    @Override
    public void companyFragmentGoBack(SRMRolesInfo.data selectCompany) {
        if (mViewPager != null) {
            // Always goes back to the role page first, even when the company has not changed.
            mViewPager.setCurrentItem(0);
        }
        // Choosing the organization that is already selected changes nothing else. For example,
        // with selectOrganizationId "A", a company whose organization id is "A" only switches the
        // page.
        if (selectOrganizationId != null && selectOrganizationId.equals(selectCompany.getOrganizationId())) {
            return;
        }
        this.selectCompany = selectCompany;
        selectOrganizationId = this.selectCompany.getOrganizationId();

        if (roles != null) {
            roles.clear();
        } else {
            roles = new ArrayList<>();
        }
        // Replaces the role list with the new company's roles. If that company has no roles,
        // selectRole and selectRoleId keep their earlier values.
        roles.addAll(this.selectCompany.getRoles());
        if (roles.size() > 0) {
            // The new company's first role becomes the default selection.
            selectRole = roles.get(0);
            selectRoleId = selectRole.getId();
        }
        if (roleFragment != null) {
            // Gives the role page the new list, the selection and the company name to display.
            roleFragment.refreshRoles(roles, selectRole, selectRoleId, this.selectCompany.getCropName());
        }
    }
}
