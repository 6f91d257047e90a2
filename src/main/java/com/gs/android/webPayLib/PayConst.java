/*
 * Builds and caches the official payment URL for the current platform from string resources, and
 * holds path constants for payment endpoints.
 */
package com.gs.android.webPayLib;

import android.app.Activity;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

public class PayConst {

    private static String sOfficialPayUrl = "";
    public static final String SDK_PAY = "/sdk/pay/";//0421官方链接
    public static final String SIMULATOR_PAY = "/simulator/pay";//0914官方链接
    public static final String PAY_INFOR_PATH = "/papi/client/pay/info";

    /**
     * Returns an empty string, without touching the cache, when the activity is null or finishing.
     * Once a non-empty URL is cached, it is returned on every later call.
     */
    public static String getOfficialPayUrl(Activity context) {
        if (context != null && !context.isFinishing()) {
            if (!TextUtils.isEmpty(sOfficialPayUrl)) {
                return sOfficialPayUrl;
            }
            try {
                // For 0914 and 0421, the web host resource gets a platform suffix, so a host value
                // H becomes H + /simulator/pay or H + /sdk/pay/. 8877 and 9626 read a complete URL
                // resource. Any other platform leaves the cache empty and repeats this lookup on
                // every call.
                if (GameModel.getCurrentPlatform().is0914PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {
                    String url= context.getString(ResourceUtil.getStringId(context, "gs_string_web_host"));
                    if (GameModel.getCurrentPlatform().is0914PlatForm()) {//0914官网域名+`/simulator/pay`
                        url+= SIMULATOR_PAY;
                    } else {//0421官网域名+`/sdk/pay/`
                        url+= SDK_PAY;
                    }
                    sOfficialPayUrl = url;
                } else if (GameModel.getCurrentPlatform().is8877PlatForm() || GameModel.getCurrentPlatform().is9626PlatForm()) {
                    sOfficialPayUrl = context.getString(ResourceUtil.getStringId(context, "gs_string_official_pay_url"));
                }
            } catch (Exception e) {
                // A failed resource lookup resets the cache to empty, so the next call tries
                // again.
                sOfficialPayUrl="";
            }
            return sOfficialPayUrl;
        }
        return "";
    }
}
