/*
 * Maps the IAnnouncementService interface name to AnnouncementServiceImpl with path
 * /announcement/AnnouncementService, the same key under which Router$$Group$$announcement
 * registers that provider.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$announcement implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IAnnouncementService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.announcement.AnnouncementServiceImpl", "/announcement/AnnouncementService", "announcement", null, -1, -2147483648));
  }
}
