/*
 * Registers the announcement group's two routes into the atlas under their mixed-case paths: an
 * activity and a provider. Each names its target class by string, so this class holds no
 * compile-time reference to either.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$announcement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    atlas.put("/announcement/AnnouncementActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.announcement.AnnouncementActivity", "/announcement/announcementactivity", "announcement", null, -1, -2147483648));
    atlas.put("/announcement/AnnouncementService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.announcement.AnnouncementServiceImpl", "/announcement/announcementservice", "announcement", null, -1, -2147483648));
  }
}
