/*
 * Callbacks for changing a password with the original one: a server Response on completion, or an
 * error array.
 */
package com.elvivan.login.fragment.modify;

import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISRMPasswordModifyByOriginFragment extends IBaseFragment {
    /**
     * 修改密码结果
     */
    void afterModifyPassword(Response result);


    /**
     * 错误信息
     */
    void onError(String[] errorInfo);
}
