/*
 * A clickable link span for agreement and privacy text, plus static helpers that open those
 * documents. Taps pass through a one-second debounce shared by every instance before reaching the
 * supplied listener. Drawing recolours the link from three sources in priority order: a
 * feature-flag colour, then a platform-specific resource colour, then the main resource colour.
 * Each jump method prefers a URL from GameModel.sdkConfig, falls back to a string resource, and
 * routes either one to the same full-screen agreement page.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

public class AgreeAndPolicyClickAbleSpan extends ClickableSpan {

    private static String TAG = "AgreeAndPolicyClickAbleSpan";

    private static final long DEBOUNCE_INTERVAL = 1000;

    private final View.OnClickListener mClickListener;
    /**
     * This is static, so the debounce window is shared by all spans: a tap on the privacy link 500
     * ms after the agreement link is ignored. It starts at 0, so the first tap always passes.
     */
    private static long lastClickTime = 0;

    private final Context mContext;

    public AgreeAndPolicyClickAbleSpan(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mClickListener = listener;
    }

    public void onClick(View widget) {
        long currentTime = System.currentTimeMillis();
        // Example: an accepted tap at 5000 and the next at 5800 gives 800, so that tap is dropped;
        // a tap at 6001 gives 1001 and passes. Dropped taps do not move lastClickTime, so fast
        // repeated tapping cannot stretch the window.
        if (currentTime - lastClickTime > DEBOUNCE_INTERVAL) {

            lastClickTime = currentTime;

            if (mClickListener != null) {
                mClickListener.onClick(widget);
            }
        }
    }


    public void updateDrawState(TextPaint ds) {
        try {
            if (mContext == null || ds == null) return;
            // Integer.toHexString of the resolved ARGB int gives the alpha-first form that
            // Color.parseColor accepts, e.g. 0xFF3366CC becomes "#ff3366cc".
            String colorStr = "#" + Integer.toHexString(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_main")));

            if (GameModel.getCurrentPlatform().is0421PlatForm()) {
                colorStr = "#" + Integer.toHexString(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_00699D")));
            }
            // Any exception here, including a flag string that Color.parseColor rejects, is
            // swallowed below, and the paint keeps the colour it already had.
            ds.setColor(
                    Color.parseColor(
                            !TextUtils.isEmpty(FeatureFlagsManager.getInstance().getMainColor())
                                    ? FeatureFlagsManager.getInstance().getMainColor()
                                    : colorStr
                    )
            );
            ds.bgColor = Color.TRANSPARENT;
        } catch (Exception ignore) {

        }
    }

    public static void jumpToPrivacy() {
        LogUtils.d(TAG, "jumpToPrivacy called");

        // The configured URL wins whenever it is present. The string resource is read only when
        // sdkConfig is null or its privacy URL is empty. If neither yields a URL, the call does
        // nothing.
        if (GameModel.sdkConfig != null && !TextUtils.isEmpty(GameModel.sdkConfig.getConfigPlatformPrivacy())) {
            LogUtils.d(TAG, "Navigating to Privacy Policy URL from GameModel.sdkConfig");

            RouterProxy.getInstance()
                    .build("/web/AgreementFullActivity")
                    .withString("url", GameModel.sdkConfig.getConfigPlatformPrivacy())
                    .navigation();
        } else if (SDKLoader.applicationContext != null) {
            String privacyUrl = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_login_privacy"));

            if (!TextUtils.isEmpty(privacyUrl)) {
                LogUtils.d(TAG, "Navigating to Privacy Policy URL from SDKLoader.applicationContext");

                RouterProxy.getInstance()
                        .build("/web/AgreementFullActivity")
                        .withString("url", privacyUrl)
                        .navigation();
            }
        }
    }

    public static void jumpToAgreement() {
        LogUtils.d(TAG, "jumpToAgreement called");

        // This uses the same fallback order as jumpToPrivacy, with the terms-of-service URL and
        // the agreement string resource.
        if (GameModel.sdkConfig != null && !TextUtils.isEmpty(GameModel.sdkConfig.getConfigPlatformTermsOfService())) {
            LogUtils.d("Navigating to Terms of Service URL from GameModel.sdkConfig");

            RouterProxy.getInstance()
                    .build("/web/AgreementFullActivity")
                    .withString("url", GameModel.sdkConfig.getConfigPlatformTermsOfService())
                    .navigation();
        } else if (SDKLoader.applicationContext != null) {
            String agreementUrl = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_login_agreement"));

            if (!TextUtils.isEmpty(agreementUrl)) {
                LogUtils.d(TAG, "Navigating to Terms of Service URL from SDKLoader.applicationContext");

                RouterProxy.getInstance()
                        .build("/web/AgreementFullActivity")
                        .withString("url", agreementUrl)
                        .navigation();
            }
        }
    }
}
