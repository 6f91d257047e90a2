/*
 * Runs a repeating play-time heartbeat for the logged-in user on the main thread. dcStart clears
 * any earlier run, builds a request model from the user and the current role, and asks for the
 * time config. Whether that request succeeds or fails, start posts the first beat, and each beat
 * then re-posts itself at the interval held by APPContext. The model field is the shared state:
 * dcStop clears it and each dcStart replaces it, so a beat or a late config reply for an old model
 * does nothing.
 */
package com.gs.android.dc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.service.IDcService;
import com.gs.android.dc.api.API;
import com.gs.android.dc.api.APICallback;
import com.gs.android.dc.api.APPContext;
import com.gs.android.dc.domain.model.DataUpModel;

/**
 * The play-time heartbeat (/dc/service): once a user has logged in, the time config is read and a
 * heartbeat is sent at its interval until the user leaves.
 */
public class DcServiceImpl implements IDcService {
    /**
     * Bound to the main looper, so beats and the start step run one at a time on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private DataUpModel model;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // Null after dcStop; returning without re-posting ends the loop.
            if (model == null) {
                return;
            }
            // Whole seconds since the epoch: 1000500 ms gives "1000".
            model.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            API.getInstance().heartBeat(model);
            // With the default interval of 60 seconds, the next beat is posted 60000 ms later.
            handler.postDelayed(this, APPContext.getInstance().getHeartbeatIntervalSeconds() * 1000L);
        }
    };

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void dcStart(User user) {
        // Clears any earlier model and pending beat so two loops never overlap; a null user
        // therefore only stops the loop.
        dcStop();
        if (user == null) {
            return;
        }
        final DataUpModel dataUpModel = new DataUpModel();
        dataUpModel.setUid(user.getUid());
        dataUpModel.setAccess_key(user.getAccessKey());
        dataUpModel.setRole_id(GameModel.getRoleId());
        model = dataUpModel;
        // Both outcomes start the loop and differ only in what is reported to CollectionApi.
        API.getInstance().getConfig(context, dataUpModel, new APICallback() {
            @Override
            public void onSuccess(String result) {
                CollectionApi.heartbeat(true, true, 0, "");
                start(dataUpModel);
            }

            @Override
            public void onFail(Throwable e) {
                CollectionApi.heartbeat(false, true, -1, String.valueOf(e.getMessage()));
                start(dataUpModel);
            }
        });
    }

    private void start(final DataUpModel dataUpModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Drops a reply that arrives after dcStop or a newer dcStart has replaced the
                // model.
                if (model == dataUpModel) {
                    // Removes any pending beat before running one at once, so the loop is not
                    // doubled.
                    handler.removeCallbacks(beat);
                    beat.run();
                }
            }
        });
    }

    @Override
    public void dcStop() {
        model = null;
        handler.removeCallbacks(beat);
    }
}
