package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

/**
 * View contract of the older global search screen; its presenter only keeps the search history.
 */
public interface IMsgSearchActivity extends IBaseActivity {
}
