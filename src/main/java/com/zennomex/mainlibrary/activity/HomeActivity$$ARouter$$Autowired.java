/*
 * Fills a HomeActivity's fields through ARouter. It looks up SerializationService and
 * IAppsProvider by interface and reads "intentPageCode" from the launch intent's extras.
 */
package com.zennomex.mainlibrary.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

// Generated code. Do not modify!
public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
    // The current field value is kept both when the extras bundle is null and when the key is
    // absent, so a value assigned before inject survives.
    substitute.intentPageCode = substitute.getIntent().getExtras() == null ? substitute.intentPageCode : substitute.getIntent().getExtras().getString("intentPageCode", substitute.intentPageCode);
  }
}
