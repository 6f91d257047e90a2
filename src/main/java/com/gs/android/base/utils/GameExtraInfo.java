/*
 * Holds game-supplied key/value extras in one process-wide static map and answers two boolean
 * questions from it. setGameExtraInfo swaps the whole map, so later reads see whichever map was
 * set last. isEmu falls back to local simulator detection when its key is absent, while
 * isCloseQRLoginToast defaults to false.
 */
package com.gs.android.base.utils;

import com.base.commonlib.device.DeviceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameExtraInfo {

    private static Map<String, String> extraInfo = Collections.synchronizedMap(new HashMap<String, String>());

    private static final String IS_EMU = "is_emu";

    private static final String IS_CLOSE_QRLOGIN_TOAST = "is_close_qrlogin_toast";

    public static void setGameExtraInfo(Map<String, String> extraInfo) {
        // The given map is stored as is, not wrapped for synchronization; a null map makes later
        // containsKey calls throw, which both queries catch and turn into false.
        GameExtraInfo.extraInfo = extraInfo;
    }


    public static Map<String, String> getExtraInfo() {
        return extraInfo;
    }


    public static boolean isEmu() {
        try {
            // Prefer the value supplied by the game, otherwise detect locally
            if (extraInfo.containsKey(IS_EMU)) {
                // parseBoolean gives true only for "true" in any letter case, so "1", "yes" or
                // null all read as false.
                return Boolean.parseBoolean(extraInfo.get(IS_EMU));
            }
            return DeviceUtil.getInstance().isSimulator();
        } catch (Throwable e) {
            return false;
        }
    }


    public static boolean isCloseQRLoginToast() {
        try {
            if (extraInfo.containsKey(IS_CLOSE_QRLOGIN_TOAST)) {
                return Boolean.parseBoolean(extraInfo.get(IS_CLOSE_QRLOGIN_TOAST));
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

}
