package com.base.router.facade.template;

import android.content.Context;

/**
 * A service reached through the router. The router keeps one instance and calls init once.
 */
public interface IProvider {
    void init(Context context);
}
