package com.zennomex.baselibrary.activity;

import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * View contract of every BaseActivity. It shares the presenter plumbing of the fragment views.
 */
public interface IBaseActivity extends IBaseFragment {
}
