/*
 * Callbacks a presenter uses to report the password change result, or a list of error messages,
 * back to its screen.
 */
package com.elvivan.login.fragment;

import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISRMPasswordRestByThirdFragment extends IBaseFragment {
    void afterModifyPassword(Response response);

    void onError(String[] message);
}
