package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Puts providers keyed by the fully qualified name of the interface they serve.
 */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
