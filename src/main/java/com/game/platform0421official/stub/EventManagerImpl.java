/*
 * Routes a tracking event to one of three GameSDK trackers chosen by trackType; only the internal
 * tracker also receives the page and module names.
 */
package com.game.platform0421official.stub;

import android.content.Context;

import com.gs.android.GameSDK;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

public class EventManagerImpl {

    public void trackEvent(Context context, TrackType trackType, String eventKey, String pageName, String moduleName, Map<String, Object> eventValues) {
        // A null type sends nothing, and a type with no case below also falls through without
        // sending.
        if (trackType == null) {
            return;
        }
        switch (trackType) {
            case APPSFLYER:
                GameSDK.getInstance().appsflyerTrackEvent(context, eventKey, eventValues);
                break;
            case FIREBASE:
                GameSDK.getInstance().firebaseTrackEvent(context, eventKey, eventValues);
                break;
            case INTERNAL:
                GameSDK.getInstance().internalTrackEvent(eventKey, pageName, moduleName, eventValues);
                break;
        }
    }
}
