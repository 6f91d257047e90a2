/*
 * Adds one provider entry to the route map passed in by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$dc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The names here are already lowercase, so unlike most groups the key and the stored path are
    // the same string.
    atlas.put("/dc/service", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.dc.DcServiceImpl", "/dc/service", "dc", null, -1, -2147483648));
  }
}
