/*
 * Adds one screen entry to the route map passed in by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "facebookLogin": the Facebook sign-in screen (a stand-in in stubs/android).
 */
public class Router$$Group$$facebookLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The stored path /facebooklogin/facebookloginactivity and the group facebooklogin are the
    // lowercase forms of the key's two segments, and a later put under the same key would replace
    // this entry.
    atlas.put("/facebookLogin/FacebookLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.facebookloginlib.FacebookLoginActivity", "/facebooklogin/facebookloginactivity", "facebooklogin", null, -1, -2147483648));
  }
}
