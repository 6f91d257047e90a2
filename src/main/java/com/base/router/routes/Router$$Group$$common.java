/*
 * Registers the common group's routes: the activity path resolves to WebPayActivity and the
 * service path to WebPayServiceImpl, which Router$$Providers$$webPayLib also exposes for
 * IPayService.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Fetched once and shared by both entries built below.
    ClassLoader classLoader = getClass().getClassLoader();
    atlas.put("/common/CommonActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.webPayLib.WebPayActivity", "/common/commonactivity", "common", null, -1, -2147483648));
    atlas.put("/common/CommonService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.webPayLib.WebPayServiceImpl", "/common/commonservice", "common", null, -1, -2147483648));
  }
}
