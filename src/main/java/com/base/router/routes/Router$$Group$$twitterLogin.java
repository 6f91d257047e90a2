/*
 * Adds one screen entry to the route map passed in by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "twitterLogin": the Twitter sign-in screen (a stand-in in stubs/android).
 */
public class Router$$Group$$twitterLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The stored path and group are the lowercase forms of the key's segments, and Map.put
    // replaces any earlier entry under this key.
    atlas.put("/twitterLogin/TwitterLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.twitterloginlib.TwitterLoginActivity", "/twitterlogin/twitterloginactivity", "twitterlogin", null, -1, -2147483648));
  }
}
