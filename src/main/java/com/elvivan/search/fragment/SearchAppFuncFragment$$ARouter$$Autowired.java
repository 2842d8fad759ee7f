/*
 * Wires the services of a SearchAppFuncFragment through ARouter: inject casts the target and sets
 * its iAppsProvider field by looking up an implementation by interface type.
 */
package com.elvivan.search.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class SearchAppFuncFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object that is not a
    // SearchAppFuncFragment.
    SearchAppFuncFragment substitute = (SearchAppFuncFragment)target;
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
