/*
 * Fills FragmentProvider's three @Autowired provider fields by asking ARouter for an
 * implementation of each interface type. The FragmentProvider constructor triggers it through
 * ARouter.inject. It can write the fields directly because they are package-private and this class
 * shares their package.
 */
package com.zennomex.mainlibrary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.communication.IContactProvider;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class FragmentProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FragmentProvider, otherwise the cast throws ClassCastException.
    FragmentProvider substitute = (FragmentProvider)target;
    substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
    substitute.contactProvider = ARouter.getInstance().navigation(IContactProvider.class);
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
  }
}
