/*
 * Picks the head icon for a saved user from its login type: one drawable for each known type and
 * the tourist icon for any other. For email, phone and QR code logins it then calls
 * FeatureFlagsManager.updateImageSource with a key, after the default drawable is already set. A
 * null view or user does nothing, and any error is swallowed, so a missing resource leaves the
 * view as it was instead of breaking a list row.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

public class UserInfoUtils {
    public static void setImage(ImageView ivHead, User user, Context context) {
        try {
            if (ivHead == null || user == null) {
                return;
            }
            // The login type is read again in each branch; tourist and unlisted types end up with
            // the same icon.
            if(user.getLoginType() == LoginType.LOGIN_TYPE_TOURIST) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            } else if(user.getLoginType() == LoginType.LOGIN_TYPE_APPLE) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_apple"));
            } else if(user.getLoginType() == LoginType.LOGIN_TYPE_GOOGLE) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_google"));
            } else if(user.getLoginType() == LoginType.LOGIN_TYPE_FACEBOOK) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_facebook"));
            } else if(user.getLoginType() == LoginType.LOGIN_TYPE_EMAIL) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_email"));
                // The default drawable is set first, so the view has an image whatever
                // updateImageSource does with the "recordEmail" key.
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordEmail");
            }  else if(user.getLoginType() == LoginType.LOGIN_TYPE_TEL) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_phone"));
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordTel");
            }   else if(user.getLoginType() == LoginType.LOGIN_TYPE_TWITTER) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_x"));
            } else if(user.getLoginType() == LoginType.LOGIN_TYPE_QRCODE) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_qrcode"));
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordQrcode");
            } else {
                // Any login type not listed above falls back to the tourist icon.
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            }
        }catch (Throwable e) {

        }

    }
}
