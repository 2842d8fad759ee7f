/*
 * Copies the launching intent's extras into OutContactsStructureActivity's public type and
 * organizationId fields when ARouter injects it.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OutContactsStructureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OutContactsStructureActivity substitute = (OutContactsStructureActivity)target;
    // When the intent has no extras bundle, or the key is absent, the field keeps the value it
    // already held, so a missing extra never overwrites it with null.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
  }
}
