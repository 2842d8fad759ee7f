/*
 * Shows the roles of the currently chosen company and lets the user mark one, then confirm it.
 * newInstance stores the role list, the preselected role, its ID and the company name in the
 * arguments, and onCreateView reads them back before it fills the views, builds the adapter and
 * attaches the listeners. Tapping a role row only records it locally; nothing reaches the listener
 * until OK is pressed, which calls roleFragmentConfirm. Tapping the company bar calls
 * roleFragmentChooseCompany. The host can then call refreshRoles to put another company's roles,
 * selection and name into the existing view. refreshRoles uses selectCompanyTextView and mAdapter,
 * so it needs onCreateView to have run first.
 */
package com.elvivan.applications.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.utils.LogUtils;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.SrmChooseRoleAdapter;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * @Classname: SrmRoleFragment
 * @Description: 选择角色
 */
public class SrmRoleFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "SrmRoleFragment";
    private RecyclerView roleRecyclerView;
    /**
     * Kept across view recreations and refilled in place by both onCreateView and refreshRoles, so
     * the list object handed to the adapter stays the same.
     */
    private ArrayList<SRMRolesInfo.roles> roles;
    private TextView selectCompanyTextView,okTextView;
    private RelativeLayout selectedCompanyRelativeLayout;
    private ImageView closeImageView;
    private SrmChooseRoleAdapter mAdapter;
    private String mSelectRoleId;//选择的角色ID
    /**
     * Starts as the role passed to newInstance and is replaced by each tapped row; OK reports it,
     * so it may be null if neither is given.
     */
    private SRMRolesInfo.roles selectRole;//选择的角色
    private String mSelectCompanyName;//选择的公司名称

    private ISrmRoleFragment srmRoleFragmentListener;
    public void setRoleFragmentListener(ISrmRoleFragment listener){
        this.srmRoleFragmentListener = listener;
    }

    private static final String SRM_ROLE_LIST_KEY = "SRM_ROLE_LIST_KEY";
    private static final String SRM_SELECT_ROLE_ID_KEY = "SRM_SELECT_ROLE_ID_KEY";
    private static final String SRM_SELECT_COMPANY_NAME = "SRM_SELECT_COMPANY_NAME";
    private static final String SRM_SELECT_ROLE_KEY = "SRM_SELECT_ROLE_KEY";

    /**
     * 创建选择角色的fragment
     */
    public static SrmRoleFragment newInstance(ArrayList<SRMRolesInfo.roles> roles,String selectRoleId,String selectCompanyName,SRMRolesInfo.roles selectRole) {
        SrmRoleFragment mAppFragment = new SrmRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SRM_ROLE_LIST_KEY, roles);
        bundle.putString(SRM_SELECT_ROLE_ID_KEY, selectRoleId);
        bundle.putString(SRM_SELECT_COMPANY_NAME,selectCompanyName);
        bundle.putSerializable(SRM_SELECT_ROLE_KEY,selectRole);
        mAppFragment.setArguments(bundle);
        return mAppFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG,"onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.srm_role_fragment, container, false);
        // Clearing first stops a view rebuilt from the back stack from adding the same roles again
        // to the surviving list.
        if(roles == null)
            roles = new ArrayList<>();
        roles.clear();
        // A missing list argument makes addAll throw a NullPointerException, so newInstance must
        // be given a non-null list.
        roles.addAll((ArrayList<SRMRolesInfo.roles>)getArguments().getSerializable(SRM_ROLE_LIST_KEY));
        mSelectCompanyName = getArguments().getString(SRM_SELECT_COMPANY_NAME);
        mSelectRoleId = getArguments().getString(SRM_SELECT_ROLE_ID_KEY);//选择的角色ID
        selectRole = (SRMRolesInfo.roles)getArguments().getSerializable(SRM_SELECT_ROLE_KEY);
        // 初始化控件
        closeImageView = (ImageView)view.findViewById(R.id.srm_role_close_iv);
        selectCompanyTextView = (TextView)view.findViewById(R.id.srm_application_select_company_tv);
        // The company name comes from the arguments, or later from refreshRoles; it is not looked
        // up from the roles.
        selectCompanyTextView.setText(mSelectCompanyName);
        selectedCompanyRelativeLayout = (RelativeLayout)view.findViewById(R.id.srm_selected_company_rl);
        roleRecyclerView = (RecyclerView)view.findViewById(R.id.srm_role_rv);
        okTextView =(TextView) view.findViewById(R.id.srm_role_ok_tv);
        initRecyclerView();
        initListener();
        return view;
    }

    private void initRecyclerView(){
        // The preselected role ID lets the adapter tell which row starts as chosen; refreshRoles
        // later changes it through setSelectRoleId.
        mAdapter = new SrmChooseRoleAdapter(getContext(),roles, mSelectRoleId, new OnRecyclerViewItemClickListener<SRMRolesInfo.roles>() {
                    @Override
                    public void onItemClick(SRMRolesInfo.roles data, int position) {
                        // Unlike the company list, a tap here reports nothing to the listener, so
                        // the user can change the choice several times before confirming with OK.
                        mAdapter.notifyDataSetChanged();
                        selectRole = data;
                        mSelectRoleId = data.getId();
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        roleRecyclerView.setLayoutManager(layoutManager);
        roleRecyclerView.setAdapter(mAdapter);
    }

    private void initListener(){
        closeImageView.setOnClickListener(this);
        selectedCompanyRelativeLayout.setOnClickListener(this);
        okTextView.setOnClickListener(this);
    }

    /**
     * Removing the listeners drops the references the old views hold back to this fragment.
     */
    private void clearListener(){
        closeImageView.setOnClickListener(null);
        selectedCompanyRelativeLayout.setOnClickListener(null);
        okTextView.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.srm_role_close_iv) {
            if(srmRoleFragmentListener != null)
                srmRoleFragmentListener.roleFragmentClose();
        } else if (id == R.id.srm_selected_company_rl) {
            if(srmRoleFragmentListener != null)
                srmRoleFragmentListener.roleFragmentChooseCompany();
        } else if (id == R.id.srm_role_ok_tv) {
            if(srmRoleFragmentListener != null)
                srmRoleFragmentListener.roleFragmentConfirm(selectRole);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG,"onDestroyView");
        clearListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(TAG,"onDestroyView");
    }

    /**
     * onStart through onDestroy only forward to super and log the callback name; they hold no
     * state.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(TAG,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG,"onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG,"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG,"onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG,"onDestroy");
    }

    /**
     * 选择公司后更新角色数据
     */
    public void refreshRoles(ArrayList<SRMRolesInfo.roles> roles,SRMRolesInfo.roles selectRole,String roleId,String companyName){
        // Normally the list already exists from onCreateView; the null branch only matters if it
        // has not run yet.
        if(this.roles == null)
            this.roles = new ArrayList<>();
        // The list is cleared before addAll, so a null roles argument throws only after the old
        // roles are gone, leaving the list empty.
        this.roles.clear();
        this.roles.addAll(roles);
       this.mSelectRoleId = roleId;
        this.selectRole = selectRole;
        // Only the fields change, not the arguments, so if the view is rebuilt later, onCreateView
        // reloads the roles and company that were first passed to newInstance.
        this.mSelectCompanyName = companyName;
        selectCompanyTextView.setText(mSelectCompanyName);
        // The adapter was given the role ID once at construction, so it has to be told the new ID
        // here before the redraw; otherwise it would still mark the old role.
        mAdapter.setSelectRoleId(roleId);
        mAdapter.notifyDataSetChanged();
    }

}
