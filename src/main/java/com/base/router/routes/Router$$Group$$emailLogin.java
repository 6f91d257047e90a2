/*
 * Adds three screen entries under the emailLogin prefix to the caller's route map, and all three
 * are built with one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$emailLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is read once and shared by the three builds below, so every target class name is
    // resolved against the loader of this class.
    ClassLoader classLoader = getClass().getClassLoader();
    // Each key is distinct, so the order of these puts does not matter, and all three entries
    // store the lowercase group emaillogin.
    atlas.put("/emailLogin/CacheLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.CacheLoginActivity", "/emaillogin/cacheloginactivity", "emaillogin", null, -1, -2147483648));
    atlas.put("/emailLogin/EmailLoginActivityV2", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivityV2", "/emaillogin/emailloginactivityv2", "emaillogin", null, -1, -2147483648));
    atlas.put("/emailLogin/TelLoginActivityV2", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.TelLoginActivityV2", "/emaillogin/telloginactivityv2", "emaillogin", null, -1, -2147483648));
  }
}
