package com.base.router.facade;

import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;

/**
 * A path plus the extras to hand to its target. Made by {@link Router#build(String)}.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, java.util.ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    /** Same as {@code navigation(null, null)}. */
    public Object navigation() {
        return navigation(null, null);
    }

    /**
     * Starts an activity (returns null), or returns a new fragment or the provider instance.
     * Returns null when the route is missing or its target fails.
     */
    public Object navigation(Context context, NavCallback callback) {
        return Router.getInstance().navigation(context, this, callback);
    }
}
