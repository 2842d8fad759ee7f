/*
 * Fills BaseLoginPresenter's fields marked for ARouter injection. ARouter runs inject when the
 * presenter's constructor calls ARouter.getInstance().inject(this).
 */
package com.zennomex.loginbaselibrary.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class BaseLoginPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseLoginPresenter substitute = (BaseLoginPresenter)target;
    // This direct assignment needs messageProvider to stay non-private, and a target that is not a
    // BaseLoginPresenter fails the cast above.
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
    
  }
}
