/*
 * Adds to IBaseActivity one query: whether this is the login page.
 */
package com.zennomex.baselibrary.activity;

public interface ILoginActivity extends IBaseActivity {
    boolean isLoginPage();
}
