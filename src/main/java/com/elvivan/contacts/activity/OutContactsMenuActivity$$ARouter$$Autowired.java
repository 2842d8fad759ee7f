/*
 * Copies the organizationId string extra from the activity's launch intent into
 * OutContactsMenuActivity.organizationId when inject is called with that activity.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OutContactsMenuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OutContactsMenuActivity substitute = (OutContactsMenuActivity)target;
    // If there are no extras, or the key is absent, the field keeps its current value and does not
    // become null.
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
  }
}
