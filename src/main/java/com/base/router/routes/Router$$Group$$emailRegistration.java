/*
 * Adds two screen entries under the emailRegistration prefix to the caller's route map, and both
 * are built with the same class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "emailRegistration" holds the classic email registration and its confirm screen.
 */
public class Router$$Group$$emailRegistration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This single loader serves both entries, so both target classes must be visible to the loader
    // that loaded this class.
    ClassLoader classLoader = getClass().getClassLoader();
    // The two keys differ only in their last segment, and each stored path is that key in
    // lowercase, for example /emailregistration/emailregconfirmactivity.
    atlas.put("/emailRegistration/EmailRegConfirmActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegConfirmActivity", "/emailregistration/emailregconfirmactivity", "emailregistration", null, -1, -2147483648));
    atlas.put("/emailRegistration/EmailRegistrationActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegistrationActivity", "/emailregistration/emailregistrationactivity", "emailregistration", null, -1, -2147483648));
  }
}
