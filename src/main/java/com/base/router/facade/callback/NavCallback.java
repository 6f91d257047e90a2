package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/**
 * Result of {@link Postcard#navigation(android.content.Context, NavCallback)}.
 */
public interface NavCallback {
    /** The target was started or created. */
    void onArrival(Postcard postcard);

    /** No route matches the path, or its target could not be started or created. */
    void onLost(Postcard postcard);
}
