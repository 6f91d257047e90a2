/*
 * Binds the group key emailRegistrationWithCodeLib to the
 * Router$$Group$$emailRegistrationWithCodeLib class name. The type is UNKNOWN and path, group and
 * parameters are null, so the entry carries only the class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$emailRegistrationWithCodeLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("emailRegistrationWithCodeLib", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailRegistrationWithCodeLib", null, null, null, -1, -2147483648));
  }
}
