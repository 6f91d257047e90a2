/*
 * Swaps one known remote image URL for a bundled asset so a WebView can be served a local PNG
 * instead of fetching it. The fixed map from URL to asset file name is filled once when the class
 * loads. checkAndReplace reads that map, opens the asset and wraps the stream in a
 * WebResourceResponse. It returns null whenever no replacement applies.
 */
package com.gs.webcontainer.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceInterceptUtils {
    /**
     * Keys are full URLs matched exactly, including any query string, and values are file names
     * under the app's assets.
     */
    private static HashMap<String,String> RES_MAP = new HashMap<>();


    static {
        RES_MAP.put("https://i0.hdslb.com/bfs/game-static/3828e4dc20c3f258dbc4f1d3647d5994e07fc851.png"
                ,"gs_web_intercept_errorpic.png");
    }

    /**
     * Returns null when the context is null, the URL is not mapped, or the asset cannot be opened;
     * otherwise the open stream goes into the response.
     */
    public static WebResourceResponse checkAndReplace(Context context, String url) {
        if(context!=null && RES_MAP.containsKey(url)) {
            InputStream is = null;
            try {
                AssetManager am = context.getAssets();
                is = am.open(RES_MAP.get(url));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (is==null) {  return null; }

            WebResourceResponse response = null;
            // API 21 and later can carry a status code, reason phrase and headers; the CORS
            // headers let pages from any origin use the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = new HashMap<>(2);// Access-Control-Allow-Origin,*
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("Access-Control-Allow-Headers", "Content-Type");
                response = new WebResourceResponse("image/png", "UTF-8", 200, "ok", headers, is);
            } else {
                response = new WebResourceResponse("image/png", "UTF-8", is);
            }
            return response;
        }
        return null;
    }
}
