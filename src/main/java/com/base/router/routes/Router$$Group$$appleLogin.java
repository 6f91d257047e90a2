/*
 * Adds one screen entry to the caller's route map, naming the target activity by a class-name
 * string together with this class's own loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "appleLogin": Sign in with Apple, for login, binding and guest upgrade.
 */
public class Router$$Group$$appleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // Map.put replaces any earlier entry under the same key, so if another group loaded into the
    // same map used this path, the one loaded last would win.
    atlas.put("/appleLogin/AppleLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.appleloginlib.AppleLoginActivity", "/applelogin/appleloginactivity", "applelogin", null, -1, -2147483648));
  }
}
