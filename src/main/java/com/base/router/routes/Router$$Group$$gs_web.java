/*
 * Registers the gs_web group: a web container activity and fragment, each with a map of the
 * parameter names it accepts. Router$$Root$$webContainerSdk points the gs_web key here.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gs_web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = getClass().getClassLoader();
    // Double-brace initialisation builds each parameter map as an anonymous HashMap subclass;
    // every value here is 8.
    atlas.put("/gs_web/ContainerActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.webcontainer.WebContainerActivity", "/gs_web/containeractivity", "gs_web", new HashMap<String, Integer>(){{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, -2147483648));
    // The fragment's map holds eleven names: the activity's ten plus container_input_method_ifx.
    atlas.put("/gs_web/ContainerFragment", RouteMeta.build(classLoader, RouteType.FRAGMENT, "com.gs.webcontainer.WebContainerFragment", "/gs_web/containerfragment", "gs_web", new HashMap<String, Integer>(){{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("container_input_method_ifx", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, -2147483648));
  }
}
