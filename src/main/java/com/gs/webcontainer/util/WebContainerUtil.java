/*
 * Appends key/value pairs to a URL's query string while keeping scheme, authority, path and
 * fragment. It is used as a single static helper with no shared state.
 */
package com.gs.webcontainer.util;

import android.text.TextUtils;

import java.net.URI;
import java.util.Map;

public class WebContainerUtil {

    /**
     * url添加参数
     */
    public static String urlAddParams(String url,Map<String,String> paramsMap) {
        try {
            if(paramsMap==null || paramsMap.isEmpty()){return url;}

            URI uri = new URI(url);
            String query = uri.getRawQuery();
            StringBuilder sb = new StringBuilder();
            for (String key : paramsMap.keySet()) {
                sb.append(key + "=" + paramsMap.get(key) + "&");
            }
            // Only the added pairs are quoted, as the URI constructor quotes a query; the existing
            // query keeps its own encoding, so an encoded & or = in it stays inside its value.
            String added = new URI(null, null, null, sb.toString(), null).getRawQuery();
            query = TextUtils.isEmpty(query)? added : query + "&" + added;
            if("&".equals(query.substring(query.length()-1))){
                query = query.substring(0,query.length()-1);
            }
            URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
            url = newUri + "?" + query + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
