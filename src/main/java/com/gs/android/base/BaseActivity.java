package com.gs.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gs.android.base.bussnessUtils.LoadProgressDialog;
import com.gs.android.base.interfaces.CustomClickListener;
import com.gs.android.base.utils.GsDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's screens.
 */
public class BaseActivity extends Activity {
    private static final List<BaseActivity> OPEN = new ArrayList<>();
    protected Context mContext;
    /**
     * Set in onDestroy: true when the screen goes without having been finished (killed by the
     * system or its host), false after finish() or finishAll().
     */
    protected boolean isPassiveKill;
    /** Hands clicks, at most one a second, to onCustomClicks. */
    protected View.OnClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            onCustomClicks(v);
        }
    };
    private LoadProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        isPassiveKill = !isFinishing();
        OPEN.remove(this);
        super.onDestroy();
    }

    /**
     * Finishes every open SDK screen.
     */
    public void finishAll() {
        for (BaseActivity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }

    public void onCustomClicks(View v) {
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = GsDialogUtil.getInstance().getProgress(this);
        }
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }
}
