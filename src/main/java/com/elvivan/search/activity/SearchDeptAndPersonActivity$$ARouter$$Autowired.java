/*
 * Copies the "organizationId" and "type" string extras from the launching Intent into a
 * SearchDeptAndPersonActivity when ARouter injects into it. When the Intent has no extras bundle,
 * or a name is absent, the field keeps its current value.
 */
package com.elvivan.search.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchDeptAndPersonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDeptAndPersonActivity substitute = (SearchDeptAndPersonActivity)target;
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
  }
}
