/*
 * Adds three screen entries under the forgetPwd prefix to the caller's route map, and all three
 * are built with one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "forgetPwd": choosing how to reset a forgotten password, and the email and phone reset screens.
 */
public class Router$$Group$$forgetPwd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is read once and reused, so all three class-name strings are resolved against it.
    ClassLoader classLoader = getClass().getClassLoader();
    // The three keys are distinct, so these puts do not overwrite each other and their order does
    // not matter, and each stores group forgetpwd with its key's path in lowercase.
    atlas.put("/forgetPwd/ForgetPwdSelectFindActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwd.ForgetPwdSelectFindActivity", "/forgetpwd/forgetpwdselectfindactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwd.ForgetPwdActivity", "/forgetpwd/forgetpwdactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdVerifyWithTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwd.ForgetPwdVerifyWithTelActivity", "/forgetpwd/forgetpwdverifywithtelactivity", "forgetpwd", null, -1, -2147483648));
  }
}
