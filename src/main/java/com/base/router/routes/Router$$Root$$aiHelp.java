package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The key "aiHelp" must match the first path segment of that group's routes.
 */
public class Router$$Root$$aiHelp implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("aiHelp", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$aiHelp", null, null, null, -1, -2147483648));
  }
}
