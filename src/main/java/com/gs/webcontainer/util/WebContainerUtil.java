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
            String query = uri.getQuery();
            StringBuilder sb = new StringBuilder();
            for (String key : paramsMap.keySet()) {
                sb.append(key + "=" + paramsMap.get(key) + "&");
            }
            query = TextUtils.isEmpty(query)? sb.toString() : query + "&" + sb.toString();
            if("&".equals(query.substring(query.length()-1))){
                query = query.substring(0,query.length()-1);
            }
            // The five-argument URI constructor quotes characters that are illegal in each
            // component, so the joined query is re-encoded as needed here.
            URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query, uri.getFragment());
            url = newUri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
