/*
 * Fragment presenter for the SRM message detail view, with only an empty constructor.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.messages.fragment.ISrmMessageDetailFragment;

public class SrmMessageDetailFragPresenter extends BasePresenter<ISrmMessageDetailFragment> {
    public SrmMessageDetailFragPresenter() {
    }
}
