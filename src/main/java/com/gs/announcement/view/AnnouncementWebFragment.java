/*
 * Shows one web notice in a WebView. While the page is touched, it tells the hosting activity
 * whether the pager may swipe. The host is reached through ParentRequestInterface; an activity
 * that doesn't implement it gets no calls. The url comes from the shared arguments read by
 * AnnouncementTextFragment.detail.
 */
package com.gs.announcement.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.announcement.model.AnnouncementResModel;

/**
 * A web notice: its page in a web view. While a finger is on a page that scrolls sideways, the
 * pager stops swiping so that the page gets the gesture.
 */
public class AnnouncementWebFragment extends Fragment {
    private WebView webView;

    public AnnouncementWebFragment() {
    }

    public AnnouncementWebFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detail) {
        setArguments(AnnouncementTextFragment.arguments(requestId, detail));
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gs_fragment_announcement_web"), container, false);
        webView = view.findViewById(ResourceUtil.getId(getContext(), "wv_gs_announcement"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() instanceof ParentRequestInterface) {
                    // Paging is switched off only while a finger is down on a page that can scroll
                    // left or right; up or cancel turns it back on. On a wide table, down sends
                    // false and up sends true.
                    boolean onPage = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
                    boolean sideways = v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);
                    ((ParentRequestInterface) getActivity()).setViewPagerStatus(!(onPage && sideways));
                }
                // Returning false leaves the touch to the WebView, so its own scrolling and taps
                // still work.
                return false;
            }
        });
        webView.loadUrl(AnnouncementTextFragment.detail(this).web_url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed with its view and the field is cleared, so a recreated view
        // gets a new one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
