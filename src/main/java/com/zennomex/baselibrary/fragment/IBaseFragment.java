package com.zennomex.baselibrary.fragment;

/**
 * View contract of every BaseFragment. Presenters call the methods of its sub-interfaces.
 */
public interface IBaseFragment {
}
