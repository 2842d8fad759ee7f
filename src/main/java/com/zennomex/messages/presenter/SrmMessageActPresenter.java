/*
 * Presenter for the SRM message screen. It holds no state and makes no calls of its own.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.messages.activity.ISrmMessageActivity;

public class SrmMessageActPresenter extends BasePresenter<ISrmMessageActivity> {

    public SrmMessageActPresenter() {

    }
}
