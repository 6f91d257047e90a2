/*
 * Registers no providers: loadInto adds no entry and leaves the passed map unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$emailRegistrationWithCodeLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    getClass().getClassLoader();
  }
}
