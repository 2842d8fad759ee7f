package com.zennomex.testing;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Resets ARouter's static state after every Robolectric test.
 *
 * ARouter keeps everything in static fields, and Robolectric reuses one class loader for all tests
 * of the same SDK, so without this the next test's Application.onCreate finds ARouter already
 * initialised: init is skipped, the first test's Application stays ARouter's context, and providers
 * built with it stay cached. Robolectric calls reset() of every ShadowProvider listed in
 * META-INF/services/org.robolectric.internal.ShadowProvider after each test; this one shadows
 * nothing, it only uses that hook. ARouter's classes are reached through the sandbox class loader.
 */
public class ARouterReset implements ShadowProvider {

  @Override
  public void reset(ClassTracker classTracker) {
    try {
      ClassLoader sandbox = (ClassLoader) classTracker;
      Class<?> aRouter = sandbox.loadClass("com.alibaba.android.arouter.launcher.ARouter");
      Field hasInit = aRouter.getDeclaredField("hasInit");
      hasInit.setAccessible(true);
      if (!hasInit.getBoolean(null)) {
        return;
      }
      // LogisticsCenter.suspend() -> Warehouse.clear(): routes, groups, providers, interceptors
      sandbox.loadClass("com.alibaba.android.arouter.core.LogisticsCenter").getMethod("suspend").invoke(null);
      hasInit.setBoolean(null, false);
      Class<?> innerRouter = sandbox.loadClass("com.alibaba.android.arouter.launcher._ARouter");
      Field innerHasInit = innerRouter.getDeclaredField("hasInit");
      innerHasInit.setAccessible(true);
      innerHasInit.setBoolean(null, false);
    } catch (ClassNotFoundException e) {
      // ARouter not on the class path
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("could not reset ARouter", e);
    }
  }

  @Override
  public String[] getProvidedPackageNames() {
    return new String[0];
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.emptyList();
  }
}
