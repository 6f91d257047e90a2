/*
 * Static null-safe emptiness test: null or zero length counts as empty, whitespace-only text does
 * not, and the private constructor prevents instances.
 */
package com.base.router.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
