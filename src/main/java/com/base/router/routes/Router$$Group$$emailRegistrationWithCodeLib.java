/*
 * Registers the email-registration-with-code group's two activity routes, neither of which
 * declares parameters. Router$$Root$$emailRegistrationWithCodeLib points its group key at this
 * class, while the matching provider group adds nothing.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$emailRegistrationWithCodeLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The map key keeps the path's case while the path passed to build is all lower case; both are
    // stored as given.
    atlas.put("/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.emailRegistrationWithCodeLib.EmailRegSetPwdWithCodeActivity", "/emailregistrationwithcodelib/emailregsetpwdwithcodeactivity", "emailregistrationwithcodelib", null, -1, -2147483648));
    atlas.put("/emailRegistrationWithCodeLib/EmailRegWithCodeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.emailRegistrationWithCodeLib.EmailRegWithCodeActivity", "/emailregistrationwithcodelib/emailregwithcodeactivity", "emailregistrationwithcodelib", null, -1, -2147483648));
  }
}
