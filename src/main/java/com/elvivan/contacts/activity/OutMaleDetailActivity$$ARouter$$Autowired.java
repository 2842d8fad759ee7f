/*
 * Fills OutMaleDetailActivity's fields when ARouter injects it: messageProvider from the
 * IMessageProvider service, and gender, userId and organizationId from the launching intent.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class OutMaleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OutMaleDetailActivity substitute = (OutMaleDetailActivity)target;
    // This is null when ARouter finds no IMessageProvider, and sendMsg checks for that case.
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
    // getIntExtra already falls back to the current gender when there are no extras, so the bundle
    // needs no null check here.
    substitute.gender = substitute.getIntent().getIntExtra("gender", substitute.gender);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
  }
}
