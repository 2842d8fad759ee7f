/*
 * Fills the fragment's @Autowired field: inject looks up IAppsProvider through ARouter service
 * navigation and assigns it to the target. The target must be a SearchDefaultFragment, or the cast
 * throws ClassCastException.
 */
package com.elvivan.search.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class SearchDefaultFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDefaultFragment substitute = (SearchDefaultFragment)target;
    substitute.iAppsProvider = (IAppsProvider) ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
