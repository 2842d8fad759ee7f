package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * THIS CLASS CREATE BY ARouter, DO NOT EDIT!
 */
public class FragmentProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentProvider substitute = (FragmentProvider)target;
    substitute.iLoginProvider = ARouter.getInstance().navigation(ILoginProvider.class);
  }
}
