/*
 * Binds the group key gs_web, not the module name in this class's name, to Router$$Group$$gs_web;
 * only the class name is filled in.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$webContainerSdk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("gs_web", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gs_web", null, null, null, -1, -2147483648));
  }
}
