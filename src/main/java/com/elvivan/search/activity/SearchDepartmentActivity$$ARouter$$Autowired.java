/*
 * Copies the "key" and "organizationId" string extras from the launching Intent into the matching
 * fields of a SearchDepartmentActivity when ARouter injects into it. When the Intent has no extras
 * bundle, or a name is absent, the field keeps its current value.
 */
package com.elvivan.search.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchDepartmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDepartmentActivity substitute = (SearchDepartmentActivity)target;
    substitute.key = substitute.getIntent().getExtras() == null ? substitute.key : substitute.getIntent().getExtras().getString("key", substitute.key);
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
  }
}
