/*
 * Returns a game-info string to the page, preferring the one given at construction and otherwise
 * fetching it from BusinessInfoInternal.
 */
package com.gs.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.webcontainer.BusinessInfoInternal;
import com.gsc.webcontainer.jsbridge.JSBridgeHandler;
import com.gsc.webcontainer.jsbridge.JSCallBackFunction;

/**
 * 获取游戏信息
 */
public class GameInfoHandler extends JSBridgeHandler {

    private static final String TAG = "GameInfoHandler";

    private String gameInfo;

    public GameInfoHandler() {
        super();
    }

    public GameInfoHandler(String gameInfo) {
        this.gameInfo = gameInfo;
    }


    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i(TAG, "data -> " + data);

        // Caching the fetched value in the field means the lookup repeats only until it yields a
        // non-empty string; the incoming data is just logged.
        if (TextUtils.isEmpty(gameInfo)) {
            gameInfo = BusinessInfoInternal.getGameInfo();
        }
        function.onCallBack(gameInfo);
    }
}
