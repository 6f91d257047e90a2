/*
 * Adds three screen entries under the loginMenu prefix to the caller's route map, and all three
 * share one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "loginMenu" holds the screens shown before and around login.
 */
public class Router$$Group$$loginMenu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This single loader serves the three builds below, so each target class must be visible to
    // the loader of this class.
    ClassLoader classLoader = getClass().getClassLoader();
    // The order of these puts does not affect lookup, because each key is distinct and a
    // HashMap-style map keeps no insertion order anyway, and every entry stores the lowercase
    // group loginmenu.
    atlas.put("/loginMenu/PreLoginContractsActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.PreLoginContractsActivity", "/loginmenu/prelogincontractsactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/WelcomeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.WelcomeActivity", "/loginmenu/welcomeactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/LoginMenuActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.LoginMenuActivity", "/loginmenu/loginmenuactivity", "loginmenu", null, -1, -2147483648));
  }
}
