package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The key "userInforBind" must match the first path segment of that group's routes.
 */
public class Router$$Root$$userInforBind implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("userInforBind", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$userInforBind", null, null, null, -1, -2147483648));
  }
}
