/*
 * ARouter's injector for SRMLoginPresenter. The presenter's constructor triggers inject through
 * ARouter.getInstance().inject, which looks up the registered IMessageProvider and assigns it to
 * the presenter's package-visible messageProvider field.
 */
package com.elvivan.login.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class SRMLoginPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SRMLoginPresenter substitute = (SRMLoginPresenter)target;
      // The presenter checks messageProvider for null before every use.
      substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
  }
}
