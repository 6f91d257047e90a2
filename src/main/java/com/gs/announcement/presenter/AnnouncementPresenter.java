/*
 * Fetches the current user's notices and reports each outcome through the ICallback. The uid and
 * access key come from AnnouncementModelData. The raw body is parsed into AnnouncementResModel,
 * and its code picks the branch. Each branch makes one onSuccess or onFailure call, followed by
 * onComplete.
 */
package com.gs.announcement.presenter;

import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.utils.JsonUtils;
import com.gs.announcement.model.AnnouncementModelData;
import com.gs.announcement.model.AnnouncementResModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Asks the announcement host for the logged-in user's notices. The whole answer is the model
 * (its request id sits beside code and data), so it is read from the raw answer.
 */
public class AnnouncementPresenter {
    /**
     * Local codes for failures that carry no server code: -900 when the request itself fails, -909
     * when the answer can't be read.
     */
    private static final int CODE_NETWORK_ERROR = -900;
    private static final int CODE_PARSE_ERROR = -909;

    public void getAnnouncementData(final ICallback<AnnouncementResModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AnnouncementModelData.Companion.getInstance().getUserId());
        params.put("access_key", AnnouncementModelData.Companion.getInstance().getAccessKey());
        NetworkUtil.execute(Host.announcementHost, NetPath.ANNOUNCEMENT_PATH, params, true, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                AnnouncementResModel model = JsonUtils.fromJson(body, AnnouncementResModel.class);
                // A body that doesn't parse, or parses without a code, is reported as a parse
                // error.
                if (model == null || model.code == null) {
                    callback.onFailure("bad answer", CODE_PARSE_ERROR);
                } else if (!"0".equals(model.code)) {
                    // Any code but "0" is a server refusal: its message goes on with the code as a
                    // number, so "1001" becomes 1001. A non-numeric code such as "E1" falls back
                    // to -909.
                    int code;
                    try {
                        code = Integer.parseInt(model.code);
                    } catch (NumberFormatException e) {
                        code = CODE_PARSE_ERROR;
                    }
                    callback.onFailure(model.message, code);
                } else {
                    callback.onSuccess(model);
                }
                // onComplete follows whichever branch ran, here and on network errors alike.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(e.getMessage(), CODE_NETWORK_ERROR);
                callback.onComplete();
            }
        }, null);
    }
}
