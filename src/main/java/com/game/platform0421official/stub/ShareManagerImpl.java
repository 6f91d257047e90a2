/*
 * Shares to Facebook or Twitter through GameSDK. The image overload is used when the share param
 * carries an image file, and the text overload otherwise.
 */
package com.game.platform0421official.stub;

import android.app.Activity;
import android.net.Uri;

import com.gs.android.GameSDK;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * Shares the text, or the image when there is one. Results come back through the GSCallback
 * given to GameSDK.init.
 */
public class ShareManagerImpl {

    public void commonShare(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener listener) {
        if (sharePlatform == null || shareParam == null) {
            return;
        }
        // The image counts only when both the image and its file are present, and it is turned
        // into a file Uri.
        Uri image = shareParam.getImage() != null && shareParam.getImage().getFile() != null
                ? Uri.fromFile(shareParam.getImage().getFile()) : null;
        // Platforms other than FB and TW do nothing.
        switch (sharePlatform) {
            case FB:
                // On Facebook an image share sends only the image, so the content text is dropped;
                // Twitter below sends both.
                if (image != null) {
                    GameSDK.getInstance().facebookShare(activity, image);
                } else {
                    GameSDK.getInstance().facebookShare(activity, shareParam.getContent());
                }
                break;
            case TW:
                if (image != null) {
                    GameSDK.getInstance().twitterShare(activity, shareParam.getContent(), image);
                } else {
                    GameSDK.getInstance().twitterShare(activity, shareParam.getContent());
                }
                break;
        }
    }
}
