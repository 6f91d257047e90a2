/*
 * Shows a swipeable pager of announcements passed in the launching intent and lets the user close
 * it or opt out of seeing those notices again. onCreate reads a serialized AnnouncementResModel
 * from the "announcementData" bundle and finishes at once if it is missing. initView inflates and
 * binds the pager, indicator and buttons, and runs again after configuration changes. Clicks go
 * through one handler: close tracks and finishes, the "no more show" toggle writes a per-notice
 * flag to SharedPreferences and swaps the checkbox icon, and tapping the outer container
 * dismisses. Every finish notifies AnnouncementService so the caller's flow can continue.
 */
package com.gs.announcement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.announcement.model.AnnouncementDataTracker;
import com.gs.announcement.model.AnnouncementResModel;
import com.gs.announcement.model.AnnouncementShowRecord;
import com.gs.announcement.view.ParentRequestInterface;
import com.gs.announcement.view.indicator.CircleIndicator;
import com.gs.announcement.view.viewpager.AnnouncementPagerAdapter;
import com.gs.announcement.view.viewpager.AnnouncementViewPager;

import java.util.List;

/**
 * Pages reach back through ParentRequestInterface to turn swiping on or off.
 */
public class AnnouncementActivity extends FragmentActivity implements ParentRequestInterface, View.OnClickListener {
    private static final String TAG = "AnnouncementActivity";
    private RelativeLayout announcementLayout;
    private AnnouncementViewPager viewPager;
    private AnnouncementPagerAdapter pagerAdapter;
    private CircleIndicator indicator;
    private ImageView close;
    private TextView noMoreShow;
    private SharedPreferences sp;
    private boolean isLogin = true;

    private List<AnnouncementResModel.AnnouncementDetailData> showDataList;
    /**
     * State of the "no more show" checkbox; it starts unchecked on every launch and drives both
     * the close tracking value and the icon restored after a configuration change.
     */
    private boolean noMoreShowSelect;
    private AnnouncementResModel showModel;

    /**
     * Passing 0, 0 removes the transition animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Runs on every exit, including the early finishes in onCreate, so the service is notified
        // even when nothing was displayed.
        AnnouncementService.INSTANCE.handlingContractsCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleExtra = getIntent().getBundleExtra("announcementData");
        if (bundleExtra != null) {
            showModel = (AnnouncementResModel) bundleExtra.getSerializable("announcementBundle");
            // A missing or null model leaves nothing to show, so the screen closes before
            // inflating any views.
            if (showModel == null) {
                finish();
                return;
            }
            // The service has already cut this list down to notices that local records allow, up
            // to the show limit.
            showDataList = showModel.data.notices;
            initView();
            // The page view is tracked only on the path where the views are actually built.
            OperationsTrackDataApi.pageViewEvent("notice", "0");
        } else {
            finish();
        }
    }

    private void initView() {
        // Inflating here instead of in onCreate lets a configuration change rebuild every view, so
        // all view fields are looked up again.
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_announcement"));
        announcementLayout = findViewById(ResourceUtil.getId(this, "rl_gs_announcement_container"));
        viewPager = findViewById(ResourceUtil.getId(this, "vp_gs_announcement"));
        indicator = findViewById(ResourceUtil.getId(this, "indicator_gs_view"));
        close = findViewById(ResourceUtil.getId(this, "iv_gs_announcement_close"));
        noMoreShow = findViewById(ResourceUtil.getId(this, "tv_gs_announcement_no_more_show"));
        close.setOnClickListener(this);
        noMoreShow.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);

        // Same preferences store the service reads to decide which notices to show.
        sp = AnnouncementShowRecord.getSharedPreference(getApplicationContext());
        pagerAdapter = new AnnouncementPagerAdapter(getApplicationContext(), getSupportFragmentManager(), showDataList, showModel.request_id);

        announcementLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        // Zero is treated as no configured color; the try keeps a failing tint from breaking the
        // screen.
        if (FeatureFlagsManager.getInstance().getMainParseColor() != 0) {
            try {
                indicator.tintIndicator(FeatureFlagsManager.getInstance().getMainParseColor(), Color.parseColor("#FFDFDFDF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "on configuration changed");
        initView();
        // Re-inflation resets the checkbox to the layout's default icon, so only the selected
        // state must be reapplied.
        if (noMoreShowSelect) {
            Drawable drawable = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_announcement_cb_selected"));
            // setCompoundDrawables draws nothing unless bounds are set explicitly, so the
            // drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noMoreShow.setCompoundDrawables(drawable, null, null, null);
            // Feature flags may replace the selected icon with a themed one.
            FeatureFlagsManager.getInstance().updateTvLeftDrawable(noMoreShow, "announcementSelectIcon");
        }
    }

    @Override
    public void setViewPagerStatus(Boolean isPagingEnabled) {
        viewPager.setPagingEnabled(isPagingEnabled);
    }

    @Override
    public void onClick(View view) {
        Drawable drawable;
        // One listener serves three views, so the clicked view is told apart by id.
        if (view.getId() == close.getId()) {
            if (noMoreShowSelect) {
                AnnouncementDataTracker.trackData("close_click", "1",
                        showModel, "close_check_selected");
            } else {
                AnnouncementDataTracker.trackData("close_click", "1",
                        showModel, "close_check_unselect");
            }
            OperationsTrackDataApi.clickEvent("notice", "close",
                    OperationsTrackDataApi.createStringHashMap("no_longer", !noMoreShowSelect ? "2" : "1"));
            finish();
        } else if (view.getId() == noMoreShow.getId()) {
            //选择不再提示
            if (!noMoreShowSelect) {
                noMoreShowSelect = true;
                drawable = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_announcement_cb_selected"));
                // Every notice in the pager gets the flag; for example, three shown notices write
                // three true entries, one per notice_id.
                if (showDataList != null && showDataList.size() != 0) {
                    for (int i = 0; i < showDataList.size(); i++) {
                        AnnouncementShowRecord.setNoMoreShow(sp, showDataList.get(i).notice_id, true);
                    }
                }
                AnnouncementDataTracker.trackData("display_click", "1",
                        showModel, "nolongerdisplay_selected");
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                noMoreShow.setCompoundDrawables(drawable, null, null, null);
                FeatureFlagsManager.getInstance().updateTvLeftDrawable(noMoreShow, "announcementSelectIcon");
            } else {
                //选择取消不再提示
                noMoreShowSelect = false;
                // Unselecting writes false for the same ids; unlike the selected path, no
                // feature-flag icon override is applied.
                drawable = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_announcement_cb_unselected"));
                if (showDataList != null && showDataList.size() != 0) {
                    for (int i = 0; i < showDataList.size(); i++) {
                        AnnouncementShowRecord.setNoMoreShow(sp, showDataList.get(i).notice_id, false);
                    }
                }
                AnnouncementDataTracker.trackData("display_click", "0",
                        showModel, "nolongerdisplay_unselect");
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                noMoreShow.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (view.getId() == announcementLayout.getId()) {
            // A tap on the container outside the content dismisses the screen.
            finish();
        }

    }
}
