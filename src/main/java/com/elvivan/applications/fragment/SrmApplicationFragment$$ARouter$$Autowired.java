/*
 * Fills a SrmApplicationFragment's message provider from ARouter's service registry whenever
 * inject is called with that fragment.
 */
package com.elvivan.applications.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class SrmApplicationFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SrmApplicationFragment, or this cast throws ClassCastException before
    // any field is set.
    SrmApplicationFragment substitute = (SrmApplicationFragment)target;
    substitute.iMessageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
  }
}
