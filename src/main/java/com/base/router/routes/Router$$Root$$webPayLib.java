/*
 * Binds the group key common to Router$$Group$$common, whose routes are the web-pay activity and
 * service; path, group and parameters are null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$webPayLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("common", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$common", null, null, null, -1, -2147483648));
  }
}
