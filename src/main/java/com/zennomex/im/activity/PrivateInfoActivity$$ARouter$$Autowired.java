/*
 * Fills PrivateInfoActivity's autowired field. inject looks up the IAppsProvider service through
 * ARouter and assigns it to iAppsProvider on the given target, so the target must be a
 * PrivateInfoActivity or the cast fails.
 */
package com.zennomex.im.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class PrivateInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateInfoActivity substitute = (PrivateInfoActivity)target;
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
