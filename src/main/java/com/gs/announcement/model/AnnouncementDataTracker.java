/*
 * Sends one "notice" event per funnel step. The event carries the step's result and message, the
 * request id and one comma-joined list of the notice ids.
 */
package com.gs.announcement.model;

import com.gs.android.base.trackdata.OperationsTrackDataApi;

/**
 * The steps of the notice funnel as "notice" api events, with the request id and the notice ids.
 */
public class AnnouncementDataTracker {

    public static void trackData(String step, String result, AnnouncementResModel model, String message) {
        StringBuilder ids = new StringBuilder();
        if (model != null && model.data != null && model.data.notices != null) {
            for (AnnouncementResModel.AnnouncementDetailData notice : model.data.notices) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                // Notices held back by the local show records get a ":0" suffix: 12 shown and 15
                // held back give "12,15:0". A null model, data or notice list gives an empty
                // string.
                ids.append(notice.notice_id).append(notice.localShow ? "" : ":0");
            }
        }
        // A null model or request id is sent as an empty request_id rather than left out.
        OperationsTrackDataApi.apiEvent("notice", step, OperationsTrackDataApi.createStringHashMap(
                "result", result,
                "message", message,
                "request_id", model != null && model.request_id != null ? model.request_id : "",
                "notice_ids", ids.toString()));
    }
}
