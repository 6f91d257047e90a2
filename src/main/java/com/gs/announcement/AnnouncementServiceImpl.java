/*
 * Fetches announcements, keeps only those that local show records allow, and opens
 * AnnouncementActivity with them. A failed request, an empty response or an empty filtered list
 * calls handlingContractsCallback directly; otherwise the activity calls it when it finishes, so
 * each fetch ends in that callback on either route. After launching, a background thread prunes
 * old show records when needed.
 */
package com.gs.announcement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IAnnouncementService;
import com.gs.android.base.utils.LogUtils;
import com.gs.announcement.model.AnnouncementDataTracker;
import com.gs.announcement.model.AnnouncementModelData;
import com.gs.announcement.model.AnnouncementResModel;
import com.gs.announcement.model.AnnouncementShowRecord;
import com.gs.announcement.model.AnnouncementShowRecordClean;
import com.gs.announcement.presenter.AnnouncementPresenter;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementServiceImpl implements IAnnouncementService {
    private static final String TAG = "AnnouncementServiceImpl";

    /**
     * Nothing to set up here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void setUserInfo(User user) {
        // Stored in the shared model; its user id later decides the isLogin value sent to the
        // activity.
        AnnouncementModelData.Companion.getInstance().setUserInfo(user);
    }

    @Override
    public void getAnnouncementData() {
        new AnnouncementPresenter().getAnnouncementData(new ICallback<AnnouncementResModel>() {
            @Override
            public void onSuccess(AnnouncementResModel data) {
                // Display logic runs before the success event is tracked.
                announcementShowLogic(data);
                AnnouncementDataTracker.trackData("api", "1", data, "api_success");
            }

            @Override
            public void onFailure(String msg, int code) {
                LogUtils.i(TAG, "announcement api failure");
                AnnouncementDataTracker.trackData("api", "0", null, "api_fail," + msg);
                // On failure nothing is shown, so the waiting flow is released at once.
                AnnouncementService.INSTANCE.handlingContractsCallback();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void announcementShowLogic(AnnouncementResModel model) {
        // Any missing level or an empty notices list means nothing to show.
        if (model == null || model.data == null || model.data.notices == null || model.data.notices.size() == 0) {
            LogUtils.i(TAG, "announcement api model is null");
            AnnouncementService.INSTANCE.handlingContractsCallback();
            return;
        }
        List<AnnouncementResModel.AnnouncementDetailData> list = new ArrayList<>();
        SharedPreferences sp = AnnouncementShowRecord.getSharedPreference(GameModel.getApplicationContext());
        // Keeps eligible notices in order and stops at show_limit_num; for example, with a limit
        // of 2 and notices A, B, C all eligible, A and B are kept and C is never checked. The
        // check follows the add, so a limit of 0 still keeps one notice.
        for (int i = 0; i < model.data.notices.size(); i++) {
            if (AnnouncementShowRecord.needShow(sp, model.data.notices.get(i).notice_id, model.data.notices.get(i).show_rule)) {
                list.add(model.data.notices.get(i));
                if (list.size() >= model.data.show_limit_num) break;
            } else {
                // Rejected notices remain in the full list, marked, so the "db" event below
                // records them.
                model.data.notices.get(i).localShow = false;// 标记本地逻辑不可显示
            }
        }
        AnnouncementDataTracker.trackData("db", "1", model, "db_query_success");
        if (list.size() == 0) {
            AnnouncementDataTracker.trackData("screening_notice", "0", null, "screening_notice_empty");
            AnnouncementService.INSTANCE.handlingContractsCallback();
            LogUtils.i(TAG, "announcement empty");
            return;
        }
        // From here on, the activity and the later tracking events see only the filtered notices.
        model.data.notices = list;
        AnnouncementDataTracker.trackData("screening_notice", "1", model, "screening_notice_success");
        boolean isLogin = !TextUtils.isEmpty(AnnouncementModelData.Companion.getInstance().getUserId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("announcementBundle", model);
        bundle.putBoolean("isLogin", isLogin);
        Router.getInstance().build("/announcement/AnnouncementActivity")
                .withBundle("announcementData", bundle).navigation();
        // Record cleanup runs on its own thread so preference pruning does not block the caller
        // while the activity opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AnnouncementShowRecordClean.shouldCleanAnnouncementRecord(GameModel.getApplicationContext())) {
                    AnnouncementShowRecordClean.cleanOutOfDateData(GameModel.getApplicationContext());
                }
            }
        }, "CleanAnnouncementRecordThread").start();

        AnnouncementDataTracker.trackData("update_notice", "1", model, "notice_view_update_to_db");
    }
}
