package com.gs.webcontainer;

import java.util.Map;

/**
 * How WebContainerEntrance.open shows a page. Each value has a default; a caller overrides what
 * it needs. sizeModel: 1 full screen, 2 320x300 dp, 3 490x310 dp, 4 containerWidth x
 * containerHeight dp, 5 540x320 dp.
 */
public abstract class WebContainerConfig {

    public int sizeModel() {
        return 3;
    }

    public int containerWidth() {
        return 300;
    }

    public int containerHeight() {
        return 300;
    }

    public Object urlExtraParamsObject() {
        return null;
    }

    /**
     * Query parameters added to the url.
     */
    public Map<String, String> extraParams() {
        return null;
    }

    public boolean showToolbar() {
        return false;
    }

    public boolean autoCarryExtraParams() {
        return false;
    }

    public boolean enableClose() {
        return true;
    }

    public boolean matchingWhiteUrlList() {
        return false;
    }
}
