/*
 * Reports a method call by handing TrackDataApi.pageViewEvent the fixed first argument methodCall,
 * the method name, and a map built from a flat varargs list of alternating keys and values. Any
 * exception raised while building or sending is caught and logged, so it does not reach the
 * caller.
 */
package com.gs.android.base.trackdata;

import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MethodTrackApi {

    /**
     * Report a method call
     *
     * @param methodName method name
     * @param keyValuePairs key-value pairs
     */
    public static void trackMethod(String methodName, String... keyValuePairs) {
        try {
            Map<String, String> params = buildParams(keyValuePairs);
            TrackDataApi.pageViewEvent("methodCall", methodName, params);
        } catch (Exception e) {
            LogUtils.e("MethodTrackApi", "trackMethod failed: " + e.getMessage());
        }
    }

    private static Map<String, String> buildParams(String... keyValuePairs) {
        if (keyValuePairs == null || keyValuePairs.length == 0) {
            return new HashMap<>();
        }
        // An odd count only produces a warning; the loop bound below drops the unpaired last item.
        if (keyValuePairs.length % 2 != 0) {
            LogUtils.w("MethodTrackApi", "keyValuePairs length is not even, the last element will be ignored. length=" + keyValuePairs.length);
        }
        Map<String, String> params = new HashMap<>();
        // The bound i + 1 < length reads whole pairs only: for five items, pairs 0-1 and 2-3 are
        // kept and item 4 is skipped.
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            String key = keyValuePairs[i];
            String value = keyValuePairs[i + 1];
            if (key != null && value != null) {
                params.put(key, value);
            } else {
                LogUtils.w("MethodTrackApi", "Ignored null key/value pair: key=" + key + ", value=" + value);
            }
        }

        return params;
    }
}
