/*
 * Abstract base fragment that pairs the account-binding view with a BaseSRMBindPresenter:
 * createPresenter builds a fresh presenter, createView hands back the fragment itself as the view
 * the presenter calls, and the two result callbacks have empty bodies that subclasses may
 * override.
 */
package com.zennomex.loginbaselibrary.fragment.srmbind;

import android.os.Bundle;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.loginbaselibrary.presenter.BaseSRMBindPresenter;

public abstract class BaseSRMBindAccountFragment extends BaseFragment<BaseSRMBindPresenter, IBaseSRMBindAccountFragment>
        implements IBaseSRMBindAccountFragment {

    @Override
    protected BaseSRMBindPresenter createPresenter() {
        return new BaseSRMBindPresenter();
    }

    @Override
    protected Object setLayout() {
        return null;
    }

    @Override
    protected IBaseSRMBindAccountFragment createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
    }

    @Override
    public void onSrmBindAccountSuccess() {

    }

    @Override
    public void onSrmBindAccountError() {

    }
}
