package com.gs.android.base.openapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Auxiliary jump operation class
 */
public class OpenAppUtils {
    private static final String TAG = "OpenAppUtils";

    /**
     * Opens the scheme link, falling back to the web link if it fails
     *
     * @param schemeUrl scheme link
     * @param webUrl web link
     */
    public static void openThirdApp(Context context, String schemeUrl, String webUrl) {
        // Entry is reported before any attempt, so it is recorded even when both links are empty
        // or fail to open.
        OpenAppTracker.trackEntry(schemeUrl, webUrl);

        // Try to open the scheme link
        // The web link is tried only when the scheme link is empty or no activity could be started
        // for it.
        if (!tryOpenUrl(context, schemeUrl)) {
            tryOpenUrl(context, webUrl);
        }
    }

    private static boolean tryOpenUrl(Context context, String url) {
        // Null, empty or whitespace-only links return false without reporting an error.
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            OpenAppTracker.trackError(url);
        } catch (Exception e) {
            // Any other failure is also reported and returns false, so the fallback still runs.
            OpenAppTracker.trackError(url);
            e.printStackTrace();
        }
        return false;
    }
}
