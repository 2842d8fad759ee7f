/*
 * Shows a list of companies for the user to pick from, and rebuilds that list from the fragment
 * arguments each time its view is created. newInstance packs the company list, the current company
 * and its organization ID into the arguments. onCreateView reads them back, inflates the layout,
 * finds the views and only then builds the adapter and click listeners, because both need those
 * views. Tapping a row stores that company and its organization ID and reports it through
 * companyFragmentGoBack. The back button reports the stored selection and the close button calls
 * companyFragmentClose; listeners are attached in onCreateView and removed in onDestroyView.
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

import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.utils.LogUtils;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.SrmChooseCompanyAdapter;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * @Classname: SrmCompanyFragment
 * @Description: 选择公司
 */
public class SrmCompanyFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "SrmCompanyFragment";
    private RecyclerView companyRV;
    /**
     * Kept as a field across view recreations and refilled in onCreateView, so the adapter is
     * always built on this one list object.
     */
    private ArrayList<SRMRolesInfo.data> companys;
    private ImageView backImageView,closeImageView;
    private SrmChooseCompanyAdapter mAdapter;
    private String mSelectOrganizationId;//选择的组织ID
    /**
     * Holds either the company passed to newInstance or the last tapped row; this is what the back
     * button reports.
     */
    private SRMRolesInfo.data mSelectCompany;//选择的公司

    private ISrmCompanyFragment srmCompanyFragmentListener;
    public void setCompanyFragmentListener(ISrmCompanyFragment listener){
        this.srmCompanyFragmentListener = listener;
    }

    private static final String SRM_COMPANY_LIST_KEY = "SRM_COMPANY_LIST_KEY";
    private static final String SRM_SELECT_COMPANY_KEY = "SRM_SELECT_COMPANY_KEY";
    private static final String SRM_SELECT_ORGANIZATION_ID_KEY = "SRM_SELECT_ORGANIZATION_ID_KEY";

    /**
     * 创建选择公司的fragment
     */
    public static SrmCompanyFragment newInstance(ArrayList<SRMRolesInfo.data> companys,String selectOrganizationId,SRMRolesInfo.data selectCompany) {
        SrmCompanyFragment mAppFragment = new SrmCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SRM_COMPANY_LIST_KEY, companys);
        bundle.putSerializable(SRM_SELECT_COMPANY_KEY, selectCompany);
        bundle.putString(SRM_SELECT_ORGANIZATION_ID_KEY,selectOrganizationId);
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
        LogUtils.e(TAG,"onCreateView");
        // The list outlives onDestroyView, so it is cleared before refilling; without that a view
        // rebuilt from the back stack would show every company twice.
        if(companys == null)
            companys = new ArrayList<>();
        companys.clear();
        // If the arguments hold no list, addAll receives null and throws a NullPointerException,
        // so the fragment must be made through newInstance with a non-null list.
        companys.addAll((ArrayList<SRMRolesInfo.data>)getArguments().getSerializable(SRM_COMPANY_LIST_KEY));
        // The selection is reset from the arguments on every view creation, so a row tapped in an
        // earlier view instance is not kept here.
        mSelectCompany = (SRMRolesInfo.data)getArguments().getSerializable(SRM_SELECT_COMPANY_KEY);
        mSelectOrganizationId = getArguments().getString(SRM_SELECT_ORGANIZATION_ID_KEY);
        View view = inflater.inflate(R.layout.srm_company_fragment, container, false);
        // 初始化控件
        companyRV = (RecyclerView)view.findViewById(R.id.srm_company_rv);
        backImageView = (ImageView)view.findViewById(R.id.srm_company_iv_back);
        closeImageView = (ImageView)view.findViewById(R.id.srm_company_close_iv);

        // Must run after the findViewById calls above, because both helpers use the views they
        // assign.
        initRecyclerView();
        initListener();
        return view;
    }

    private void initRecyclerView(){
        // The adapter gets the preselected organization ID so it can tell which row was already
        // chosen.
        mAdapter = new SrmChooseCompanyAdapter(getContext(),companys, mSelectOrganizationId, new OnRecyclerViewItemClickListener<SRMRolesInfo.data>() {
                    @Override
                    public void onItemClick(SRMRolesInfo.data data, int position) {
                        mAdapter.notifyDataSetChanged();
                        mSelectCompany = data;
                        mSelectOrganizationId = data.getOrganizationId();
                        // Expects the listener to be set by the time a row is tapped; unlike
                        // onClick, this path does not check it for null.
                        srmCompanyFragmentListener.companyFragmentGoBack(mSelectCompany);
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        companyRV.setLayoutManager(layoutManager);
        companyRV.setAdapter(mAdapter);
    }

    private void initListener(){
        backImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    /**
     * Removing the listeners drops the references the old views hold back to this fragment.
     */
    private void clearListener(){
        backImageView.setOnClickListener(null);
        closeImageView.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back reports mSelectCompany, which is null if newInstance was given none and no row was
        // tapped; close reports no selection at all.
        if (id == R.id.srm_company_iv_back) {
            if(srmCompanyFragmentListener != null)
                srmCompanyFragmentListener.companyFragmentGoBack(mSelectCompany);
        } else if (id == R.id.srm_company_close_iv) {
            if(srmCompanyFragmentListener != null)
                srmCompanyFragmentListener.companyFragmentClose();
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

}
