/*
 * Adds one screen entry to the route map passed in by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$touristLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The target class sits in the same package as the emailLogin screens, but it is grouped here
    // under touristLogin with group touristlogin.
    atlas.put("/touristLogin/TouristSecondLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.TouristSecondLoginActivity", "/touristlogin/touristsecondloginactivity", "touristlogin", null, -1, -2147483648));
  }
}
