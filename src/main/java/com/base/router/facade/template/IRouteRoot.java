package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Maps group names to RouteMetas whose class name is the IRouteGroup that fills the group.
 */
public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> routes);
}
