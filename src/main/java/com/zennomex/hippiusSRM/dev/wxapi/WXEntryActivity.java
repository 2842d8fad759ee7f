/*
 * Subclasses WXCallbackActivity unchanged, giving it a class in this package.
 */
package com.zennomex.hippiusSRM.dev.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
