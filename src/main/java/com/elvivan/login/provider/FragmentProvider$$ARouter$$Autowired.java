/*
 * Fills the iLoginProvider field of a FragmentProvider by asking ARouter for the ILoginProvider
 * service when ARouter injects into that object.
 */
package com.elvivan.login.provider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentProvider substitute = (FragmentProvider)target;
    // The target must be a FragmentProvider or the cast fails. The field stays null if ARouter
    // finds no provider.
    substitute.iLoginProvider = ARouter.getInstance().navigation(ILoginProvider.class);
  }
}
