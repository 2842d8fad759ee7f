package com.zennomex.baselibrary.activity;

/**
 * Presenter of a BaseActivity: the view proxy and error handling of the fragment presenter.
 */
public class BasePresenter<V extends IBaseActivity> extends com.zennomex.baselibrary.fragment.BasePresenter<V> {
}
