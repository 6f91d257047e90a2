/*
 * Builds the e-mail domain suggestions of the login screens from the country of the device locale.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Locale-dependent defaults of the login screens.
 */
public class LanguageUtils {
    private static final List<String> COMMON_EMAILS = Arrays.asList("@gmail.com", "@yahoo.com", "@hotmail.com",
            "@outlook.com", "@icloud.com");

    /**
     * The e-mail domains offered while typing an address: the device locale's usual ones first,
     * then the common ones.
     */
    public static List<String> getDefaultEmailList(Context context) {
        // With a null context the process default locale is used; otherwise the first locale of
        // the resource configuration.
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        List<String> list = new ArrayList<>();
        String country = locale.getCountry();
        // Countries match by exact code; any other country, or an empty one, gets only the common
        // list. Example: a JP locale gives three local domains, then the five common ones, eight
        // in all.
        if ("TW".equals(country)) {
            list.addAll(Arrays.asList("@yahoo.com.tw", "@hinet.net"));
        } else if ("HK".equals(country)) {
            list.add("@yahoo.com.hk");
        } else if ("JP".equals(country)) {
            list.addAll(Arrays.asList("@yahoo.co.jp", "@docomo.ne.jp", "@ezweb.ne.jp"));
        } else if ("KR".equals(country)) {
            list.addAll(Arrays.asList("@naver.com", "@daum.net"));
        }
        // The common domains always come last, and each call returns a new list that the caller
        // may change.
        list.addAll(COMMON_EMAILS);
        return list;
    }
}
