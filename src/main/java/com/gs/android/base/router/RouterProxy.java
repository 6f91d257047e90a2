package com.gs.android.base.router;

import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;

/**
 * The SDK's way to the router. A path without a route is logged by the router and skipped.
 */
public class RouterProxy {
    private static final RouterProxy INSTANCE = new RouterProxy();

    public static RouterProxy getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return Router.getInstance().build(path);
    }
}
