/*
 * Each call starts a new thread that looks up the advertising id and stores it in GameModel,
 * because the lookup blocks and may not run on the main thread.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gs.android.base.config.GameModel;

/**
 * Reads the Google advertising id off the main thread into GameModel.
 */
public class GoogleAdIdClient {

    public void getAdvertisingId(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GameModel.setAdid(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
