/*
 * Registers one provider route, "/test/lostroutes" in group "test", that points at
 * AppTestCase.LostRoutes. ARouter loads this table through the "test" entry of the root table, so
 * the group name here must match that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.testing.AppTestCase;
import java.util.Map;

/** Route table of the tests' degrade hook (AppTestCase.LostRoutes), in ARouter's generated style. */
public class ARouter$$Group$$test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/test/lostroutes", RouteMeta.build(RouteType.PROVIDER, AppTestCase.LostRoutes.class, "/test/lostroutes", "test", null, -1, -2147483648));
  }
}
