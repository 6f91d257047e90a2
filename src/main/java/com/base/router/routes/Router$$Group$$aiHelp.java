/*
 * Adds one provider entry to the route map passed in by the caller, keyed by its full path.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "aiHelp" holds the AIHelp customer-service provider.
 */
public class Router$$Group$$aiHelp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // The key keeps its mixed case, but the path and group passed to build are lowercase, so code
    // that looks up by key and code that reads the stored path see different spellings.
    atlas.put("/aiHelp/aiHelpService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.aihelp.AiHelpServiceImpl", "/aihelp/aihelpservice", "aihelp", null, -1, -2147483648));
  }
}
