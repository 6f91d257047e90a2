/*
 * Adds the group name announcement to the caller's root map, with an UNKNOWN-type entry whose
 * class string names the group class. The path and group arguments are null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The group "announcement" of the notice screen and service routes.
 */
public class Router$$Root$$announcement implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("announcement", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$announcement", null, null, null, -1, -2147483648));
  }
}
