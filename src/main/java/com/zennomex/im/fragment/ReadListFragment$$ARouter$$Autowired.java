/*
 * ARouter injector for ReadListFragment: when the fragment calls ARouter's inject(this), this
 * class resolves the IAppsProvider service and writes it into the fragment's package-private
 * field.
 */
package com.zennomex.im.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class ReadListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReadListFragment substitute = (ReadListFragment)target;
    // The field is null when no IAppsProvider is registered with ARouter.
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
