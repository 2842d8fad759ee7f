/*
 * A single callback reporting an account check result, with the check key and a message.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ICheckAccountFragment extends IBaseFragment {
    void onCheckAccount(boolean success, LastCheckKey lastCheckKey, String msg);
}
