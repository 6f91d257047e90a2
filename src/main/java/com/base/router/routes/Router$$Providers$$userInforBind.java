/*
 * Maps a service interface name to the entry that implements it, in the caller's provider map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$userInforBind implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group here keep mixed case, while the matching entry in the group file stores
    // /userinforbind/userinformationbindservice and group userinforbind.
    providers.put("com.gs.android.base.service.IUserInformationService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.userinforbind.UserInformationBindImpl", "/userInforBind/UserInformationBindService", "userInforBind", null, -1, -2147483648));
  }
}
