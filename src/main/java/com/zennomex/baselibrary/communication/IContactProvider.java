package com.zennomex.baselibrary.communication;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service contract for the contacts module; looked up by type (FragmentProvider).
 */
public interface IContactProvider extends IProvider {
}
