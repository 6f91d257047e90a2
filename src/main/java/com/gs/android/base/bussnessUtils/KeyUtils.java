/*
 * Supplies a per-install identifier string that is resolved once and then cached in memory. getKey
 * tries, in order, the value already held, the value saved in private SharedPreferences, the
 * device's Android ID and finally a random UUID. It saves whichever of the last two it used, so
 * later runs read it back from preferences. Both the preferences file name and the entry key are
 * stored Base64-encoded and decoded each time they are used.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.util.UUID;

public class KeyUtils {

    public final static String SP_KEY = "c2VjdXJlX2tleQ==";
    public static final String KEY_STORE = "YmlsaV9rZXk=";
    private String key;
    public SharedPreferences keyPreferences;
    private Context mContext;

    private volatile static KeyUtils sInstance = null;

    /**
     * Leaves mContext and keyPreferences null: getKey then returns a random UUID kept only in
     * memory, because the Android ID lookup fails into its catch and reSaveKey returns early.
     */
    public KeyUtils() {
    }

    public KeyUtils(Context context) {
        mContext = context.getApplicationContext();
        keyPreferences = mContext.getSharedPreferences(new String(Base64.decode(KEY_STORE,Base64.DEFAULT)), Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds one instance; only the first caller's
     * context is used, and contexts passed later are ignored.
     */
    public static KeyUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KeyUtils.class) {
                if (sInstance == null) {
                    sInstance = new KeyUtils(context);
                }
            }
        }
        return sInstance;
    }


    public String getKey() {

        if (!TextUtils.isEmpty(key)) {
            return key;
        }

        //先尝试从SP中获取key
        key = getKeyFromSp();
        if (!TextUtils.isEmpty(key)) {
            return key;
        }

        //获取AndroidId
        key = getAndroidId();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }

        //获取UUID
        key = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }

        return null;
    }

    public String getKeyFromSp() {
        if (keyPreferences == null) {
            return "";
        }
        String parseKey = new String(Base64.decode(SP_KEY,Base64.DEFAULT));
        if(TextUtils.isEmpty(parseKey)){
            return "";
        }
        return keyPreferences.getString(parseKey, "");
    }

    public String getAndroidId() {
        String androidId = null;
        try {
            androidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return androidId;
    }

    public void reSaveKey(String newKey) {
        if (keyPreferences == null) {
            return;
        }
        String parseKey = new String(Base64.decode(SP_KEY,Base64.DEFAULT));
        if(TextUtils.isEmpty(parseKey)){
            return;
        }
        keyPreferences.edit().putString(parseKey, newKey).apply();
    }

    /**
     * With no preferences nothing is cleared, not even the in-memory key; otherwise the next
     * getKey call resolves again from the Android ID or a new UUID.
     */
    public void removeKey() {
        if (keyPreferences == null) {
            return;
        }
        key = "";
        String parseKey = new String(Base64.decode(SP_KEY,Base64.DEFAULT));
        if(TextUtils.isEmpty(parseKey)){
            return;
        }
        keyPreferences.edit().remove(parseKey).apply();
    }

}
