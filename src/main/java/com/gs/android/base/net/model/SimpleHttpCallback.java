package com.gs.android.base.net.model;

import android.app.Activity;
import android.app.Dialog;

import com.gs.android.base.utils.GsDialogUtil;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

/**
 * The answer of a request to the game's servers, on the main thread: onStart, then
 * onRequestSuccess with the answer's data parsed into T (null when the answer has no data) or
 * onRequestFailed with the answer's code, message and data, then onFinish. With an activity a
 * loading dialog is shown over it from onStart to onFinish.
 */
public abstract class SimpleHttpCallback<T> {

    private final Class<T> clazz;
    private final Activity activity;
    private Dialog loading;

    public SimpleHttpCallback(Class<T> clazz) {
        this(clazz, null);
    }

    public SimpleHttpCallback(Class<T> clazz, Activity activity) {
        this.clazz = clazz;
        this.activity = activity;
    }

    /**
     * isLogin marks the login requests (password, SMS, third-party and quick login); nothing in
     * this layer treats them differently.
     */
    public SimpleHttpCallback(Class<T> clazz, Activity activity, boolean isLogin) {
        this(clazz, activity);
    }

    public abstract void onRequestSuccess(T data);

    public abstract void onRequestFailed(int code, String message, Map<String, Object> data);

    public void onStart() {
        if (activity != null && !activity.isFinishing()) {
            loading = GsDialogUtil.getInstance().getProgress(activity);
            if (loading != null) {
                loading.show();
            }
        }
    }

    public void onFinish() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    /**
     * Called when a host of the list could not be reached: resultList holds the hosts still to
     * try, the next one first.
     */
    public void switchLines(List<String> resultList, SwitchState switchState) {
        LogUtils.d("SimpleHttpCallback", "switch lines " + switchState + ", left " + resultList);
    }

    /**
     * Delivers an answer: code 0 is a success with dataJson parsed into T; any other code is a
     * failure carrying dataJson as a map.
     */
    @SuppressWarnings("unchecked")
    public void onResponse(int code, String message, String dataJson) {
        try {
            if (code == 0) {
                onRequestSuccess(dataJson == null ? null : JsonUtils.fromJson(dataJson, clazz));
            } else {
                Map<String, Object> data = dataJson == null ? null : JsonUtils.fromJson(dataJson, Map.class);
                onRequestFailed(code, message, data);
            }
        } finally {
            onFinish();
        }
    }
}
