/*
 * Empty view contract for the message detail screen, adding nothing to IBaseFragment.
 */
package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISrmMessageDetailFragment extends IBaseFragment {

}
