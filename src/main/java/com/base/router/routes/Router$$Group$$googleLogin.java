/*
 * Adds one screen entry to the route map passed in by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "googleLogin": the Google sign-in screen (a stand-in in stubs/android).
 */
public class Router$$Group$$googleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The key and the stored path differ only in case, so any code that compares against the
    // stored path has to use the lowercase form /googlelogin/googleloginactivity.
    atlas.put("/googleLogin/GoogleLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.googleloginlib.GoogleLoginActivity", "/googlelogin/googleloginactivity", "googlelogin", null, -1, -2147483648));
  }
}
