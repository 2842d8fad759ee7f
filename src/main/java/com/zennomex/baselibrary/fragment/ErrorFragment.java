package com.zennomex.baselibrary.fragment;

import android.os.Bundle;

import com.zennomex.baselibrary.R;

/**
 * Placeholder page shown where a requested page is not available (no provider, no route, or a
 * feature switched off).
 */
public class ErrorFragment extends BaseFragment {

    public static ErrorFragment newInstance() {
        return new ErrorFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_fragment_error;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
