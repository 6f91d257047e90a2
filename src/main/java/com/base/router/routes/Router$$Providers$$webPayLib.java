/*
 * Maps the IPayService interface name to WebPayServiceImpl under path /common/CommonService and
 * group common, matching the service route in Router$$Group$$common.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$webPayLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IPayService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.webPayLib.WebPayServiceImpl", "/common/CommonService", "common", null, -1, -2147483648));
  }
}
