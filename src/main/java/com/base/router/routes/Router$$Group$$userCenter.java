/*
 * Adds three screen entries under the userCenter prefix to the caller's route map, and all three
 * are built with one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "userCenter": the account centre, the guest upgrade and its success screen.
 */
public class Router$$Group$$userCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is read once and passed to each build, so all three class-name strings are
    // resolved against the loader of this class.
    ClassLoader classLoader = getClass().getClassLoader();
    // Each of the three keys is distinct, so none of them overwrites another, and each stores
    // group usercenter with its key's path in lowercase, for example
    // /usercenter/usercenteractivity.
    atlas.put("/userCenter/UserCenterActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterActivity", "/usercenter/usercenteractivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterTouristUpgradeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterTouristUpgradeActivity", "/usercenter/usercentertouristupgradeactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterBindSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterBindSuccessActivity", "/usercenter/usercenterbindsuccessactivity", "usercenter", null, -1, -2147483648));
  }
}
