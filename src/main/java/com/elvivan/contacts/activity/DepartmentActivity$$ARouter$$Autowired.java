/*
 * Copies the "userid", "unitId" and "organizationId" string extras from a DepartmentActivity's
 * launching intent into its public fields. A field keeps its current value when the intent has no
 * extras bundle or lacks that key.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DepartmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DepartmentActivity substitute = (DepartmentActivity)target;
    // A null bundle skips the read, and getString's default argument keeps the prior value when
    // the key is absent.
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("userid", substitute.userid);
    substitute.unitId = substitute.getIntent().getExtras() == null ? substitute.unitId : substitute.getIntent().getExtras().getString("unitId", substitute.unitId);
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
  }
}
