/*
 * Generic base for IM fragments tied to a presenter type P and view type V, with no layout and an
 * empty bind step; getPresenter narrows the base presenter to P with an unchecked cast.
 */
package com.zennomex.im.fragment;

import android.os.Bundle;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public abstract class BaseIMFragment<P extends BasePresenter<V>, V extends IBaseFragment>
        extends com.zennomex.baselibrary.fragment.BaseFragment {


    @Override
    protected Object setLayout() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

    }

    @Override
    protected P getPresenter() {
        return (P) super.getPresenter();
    }

}
