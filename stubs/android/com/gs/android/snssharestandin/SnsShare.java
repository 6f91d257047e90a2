// Stand-in for the Facebook and Twitter share services (outside services, not rebuilt): a post
// with text or an image is taken and answered with the id of the new post,
// "standin-<service>-post-<n>"; a post with neither is refused. Each post is written to logcat
// under the tag "SnsShare".
package com.gs.android.snssharestandin;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class SnsShare {
    private static final AtomicInteger posts = new AtomicInteger();

    private SnsShare() {
    }

    /** The new post's id; IllegalArgumentException when the post holds nothing. */
    public static String post(String service, String text, Uri image) {
        if (TextUtils.isEmpty(text) && image == null) {
            throw new IllegalArgumentException("nothing to share");
        }
        String id = "standin-" + service + "-post-" + posts.incrementAndGet();
        Log.i("SnsShare", id + " text=" + text + " image=" + image);
        return id;
    }
}
