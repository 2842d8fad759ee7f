/*
 * ARouter field injection for SearchAllFragment. inject looks up the IAppsProvider service and
 * assigns it to the fragment's package-visible iAppsProvider field. SearchAllFragment.onBindView
 * runs this through ARouter.getInstance().inject(this).
 */
package com.elvivan.search.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class SearchAllFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAllFragment substitute = (SearchAllFragment)target;
    // refreshAll skips the application section while this field is null.
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
