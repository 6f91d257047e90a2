/*
 * Adds six entries under the userInforBind prefix to the caller's route map: five screens and one
 * provider. All six share one class loader and store the lowercase group userinforbind.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "userInforBind": the binding overview, its bind screens, the guide after login and the
 * binding service.
 */
public class Router$$Group$$userInforBind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is read once and reused for all six builds, so every target class must be visible
    // to the loader that loaded this class.
    ClassLoader classLoader = getClass().getClassLoader();
    // The screen entries differ only in their last key segment, and each stored path is its key in
    // lowercase, for example /userinforbind/userinformationbindtelactivity.
    atlas.put("/userInforBind/UserInformationBindingActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingActivity", "/userinforbind/userinformationbindingactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindingEmailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingEmailActivity", "/userinforbind/userinformationbindingemailactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindingEmailVerifyActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingEmailVerifyActivity", "/userinforbind/userinformationbindingemailverifyactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindTelActivity", "/userinforbind/userinformationbindtelactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationAfterLoginGuideBindActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationAfterLoginGuideBindActivity", "/userinforbind/userinformationafterloginguidebindactivity", "userinforbind", null, -1, -2147483648));
    // Unlike the five entries above, this one is a PROVIDER, and its class name
    // UserInformationBindImpl does not match the key's last segment.
    // Router$$Providers$$userInforBind registers the same class under an interface name, with a
    // mixed-case path and group.
    atlas.put("/userInforBind/UserInformationBindService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.userinforbind.UserInformationBindImpl", "/userinforbind/userinformationbindservice", "userinforbind", null, -1, -2147483648));
  }
}
