/*
 * Maps ARouter's DegradeService interface name to the LostRoutes route, so a lookup of the degrade
 * service by type resolves to the test hook. The path and group must match the entry in the group
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zennomex.testing.AppTestCase;
import java.util.Map;

/** Route table of the tests' degrade hook (AppTestCase.LostRoutes), in ARouter's generated style. */
public class ARouter$$Providers$$test implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, AppTestCase.LostRoutes.class, "/test/lostroutes", "test", null, -1, -2147483648));
  }
}
