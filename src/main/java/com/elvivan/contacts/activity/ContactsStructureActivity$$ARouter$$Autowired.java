/*
 * Copies the "organizationId" and "unitId" string extras from the launching intent into a
 * ContactsStructureActivity when ARouter injects it; the activity asks for this in onBindView.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsStructureActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsStructureActivity substitute = (ContactsStructureActivity)target;
    // The field's current value is the default for getString, so an intent with no extras bundle
    // or without the key leaves the field unchanged.
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
    substitute.unitId = substitute.getIntent().getExtras() == null ? substitute.unitId : substitute.getIntent().getExtras().getString("unitId", substitute.unitId);
  }
}
