package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "loginRecord" holds the list of accounts that signed in on this device.
 */
public class Router$$Group$$loginRecord implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    atlas.put("/loginRecord/LoginRecordActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.loginrecordlib.LoginRecordActivity", "/loginrecord/loginrecordactivity", "loginrecord", null, -1, -2147483648));
  }
}
