/*
 * Error panel that inflates its layout by resource name, styles the refresh button and error image
 * through FeatureFlagsManager, and forwards refresh taps to one listener set by the owner. The
 * view itself is the button's click listener, so the owner's listener can be set before or after
 * inflation and survives re-inflation on configuration changes.
 */
package com.gs.webcontainer;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.webcontainer.util.webcontainerResourceUtil;

public class CommonErrorView extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setRefreshClickListener is called; taps before then do nothing.
     */
    private View.OnClickListener refreshClickListener;

    private Button tvCommonRefresh;

    public CommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonErrorView(Context context) {
        this(context, null);
    }

    private void initView() {
        // Resources are looked up by name at runtime, so the layout must contain the ids
        // tv_common_refresh and gs_img_common_net_error, or findViewById returns null and the next
        // call on the button fails.
        LayoutInflater.from(getContext()).inflate(webcontainerResourceUtil.getLayoutId(getContext(), "gs_common_error"), this);
        tvCommonRefresh = findViewById(webcontainerResourceUtil.getId(getContext(), "tv_common_refresh"));
        tvCommonRefresh.setOnClickListener(this);
        ImageView netErrorImageView = findViewById(webcontainerResourceUtil.getId(getContext(), "gs_img_common_net_error"));
        FeatureFlagsManager.getInstance().updateImageSource(netErrorImageView, "netErrorIcon");
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(tvCommonRefresh);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drops the old content and runs initView again, so the resource variant for the new
        // configuration is inflated and styled. The refresh button field and its click wiring move
        // to the new copy.
        removeAllViews();
        initView();
    }

    public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != refreshClickListener) {
            refreshClickListener.onClick(v);
        }
    }

}
