package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

public class UserInfoUtils {
    /**
     * Picks the head icon from loginType. A null view or user leaves the icon unchanged. Type 3
     * and every unlisted value get gs_ic_tourists.
     */
    public static void setImage(ImageView ivHead, User user, Context context) {
        try {
            if (ivHead == null || user == null) {
                return;
            }
            if(user.getLoginType() == 3) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            } else if(user.getLoginType() == 5) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_apple"));
            } else if(user.getLoginType() == 1) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_google"));
            } else if(user.getLoginType() == 2) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_facebook"));
            } else if(user.getLoginType() == 0) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_email"));
                // This runs after the static icon is set, so a feature-flag image can replace it.
                // Types 6 and 9 do the same.
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordEmail");
            }  else if(user.getLoginType() == 6) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_phone"));
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordTel");
            }   else if(user.getLoginType() == 4) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_x"));
            } else if(user.getLoginType() == 9) {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_qrcode"));
                FeatureFlagsManager.getInstance().updateImageSource(ivHead,"recordQrcode");
            } else {
                ivHead.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            }
        }catch (Throwable e) {

        }

    }
}
