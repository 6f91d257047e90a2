package com.gs.android.base;

import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;

/**
 * Base of the SDK's web pages: a BaseActivity that adds the user's language to the page URLs.
 */
public class BaseWebActivity extends BaseActivity {

    /** The URL with the language parameter added. */
    public String getUrlWithLangParams(String url) {
        return url + getLangParams(url);
    }

    /** The language parameter to append to the URL, after "?" or "&" as the URL needs. */
    public String getLangParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return (url.contains("?") ? "&" : "?") + "lang=" + GameModel.getLang();
    }

    /** Whether the page is on the site's scheme, host and port. */
    protected static boolean isOnSite(String page, String site) {
        Uri pageUri = Uri.parse(String.valueOf(page));
        Uri siteUri = Uri.parse(String.valueOf(site));
        return siteUri.getAuthority() != null && siteUri.getAuthority().equals(pageUri.getAuthority()) && TextUtils.equals(siteUri.getScheme(), pageUri.getScheme());
    }
}
