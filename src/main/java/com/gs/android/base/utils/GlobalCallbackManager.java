package com.gs.android.base.utils;

import com.base.commonlib.callback.CallbackManager;

/**
 * A second keyed registry like CallbackManager, for the SDK's own screens and events ("login",
 * screen closes), so that its keys never meet the ones of CallbackManager.
 */
public class GlobalCallbackManager extends CallbackManager {
    private static final GlobalCallbackManager INSTANCE = new GlobalCallbackManager();

    public static GlobalCallbackManager getInstance() {
        return INSTANCE;
    }
}
