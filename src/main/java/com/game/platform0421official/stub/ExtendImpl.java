/*
 * Forwards assorted game features to GameSDK: the terms, user agreement and privacy pages, zone
 * and role reports, the questionnaire, the device id, and a recaptcha whose callback is adapted to
 * the shell's listener. Several methods accept an Activity that they do not pass on.
 */
package com.game.platform0421official.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

public class ExtendImpl {

    public void showGameTerms(Activity activity) {
        GameSDK.getInstance().showGameTerms();
    }

    public void notifyZone(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        GameSDK.getInstance().notifyZone(serverName, roleId, roleName, serverId, serverName);
    }

    public void createRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        GameSDK.getInstance().createRole(roleId, roleName, serverId, serverName);
    }

    /**
     * The captcha ticket is handed back as captcha_code.
     */
    public void showRecaptcha(String url, GameRecaptchaWindType windType, final JalnoVelListener listener) {
        // The shell's window type is mapped to the SDK enum by constant name, so the two enums
        // must keep matching names or valueOf throws IllegalArgumentException. A null type is
        // passed on as null.
        GameSDK.getInstance().recaptcha(url, windType != null ? RecaptchaWindType.valueOf(windType.name()) : null,
                new RecaptchaResultCallBack() {
                    @Override
                    public void onSuccess(String ticket) {
                        // With no listener the ticket is discarded.
                        if (listener != null) {
                            Bundle result = new Bundle();
                            result.putString("captcha_code", ticket);
                            listener.onSuccess(result);
                        }
                    }

                    // The SDK gives no reason for a failure, so the listener always gets code -1
                    // and a fixed message.
                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onFailed(new JalnoVelError(-1, "recaptcha failed"));
                        }
                    }
                });
    }

    public void questionnaire(String roleId, String serverId) {
        GameSDK.getInstance().questionnaire(roleId, serverId);
    }

    public void showUserAgreement(Activity activity, int cpServerArea) {
        GameSDK.getInstance().showUserAgreement(cpServerArea);
    }

    public void showPrivacyPolicy(Activity activity, int cpServerArea) {
        GameSDK.getInstance().showPrivacyPolicy(cpServerArea);
    }

    /**
     * Returns the SDK's id directly; the activity argument is unused.
     */
    public String getUDID(Activity activity) {
        return GameSDK.getInstance().getUDID();
    }
}
