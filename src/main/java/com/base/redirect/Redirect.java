/*
 * Opens a url with an ACTION_VIEW intent, so the system picks the app or browser that handles its
 * URI. build wraps the type and url in a RedirectModel inside a Request, and Request.navigation
 * hands that model to redirect, which reports the outcome through the callback.
 */
package com.base.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Leaves the app for a url: another app by its URI scheme, or the browser for a download.
 */
public class Redirect {
    private static final Redirect INSTANCE = new Redirect();

    public static Redirect getInstance() {
        return INSTANCE;
    }

    public Request build(int type, String url) {
        RedirectModel model = new RedirectModel();
        model.type = type;
        model.url = url;
        return new Request(model);
    }

    public void redirect(Context context, RedirectModel model, RedirectCallback callback) {
        // Code "-1" is for a missing context, model or url; "-2" is for a failed startActivity,
        // for example when no app handles the URI.
        if (context == null || model == null || TextUtils.isEmpty(model.url)) {
            callback.redirectFailure("-1", "illegal params");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
            // This flag lets a non-Activity context, such as the Application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.onSuccess(false, model);
        } catch (Exception e) {
            callback.redirectFailure("-2", "no app for " + model.url);
        }
    }

    public class Request {
        private final RedirectModel model;

        Request(RedirectModel model) {
            this.model = model;
        }

        public void navigation(Context context, RedirectCallback callback) {
            redirect(context, model, callback);
        }
    }
}
