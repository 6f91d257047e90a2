package com.dalrabex.newslgfz;

import android.widget.CheckBox;

import com.unity3d.player.UnityPlayer;

import host.Android;

/** The ways through the app that the tests share: to the game, to a logged-in user, and what Unity was told. */
final class Game {
    private Game() {
    }

    /** Launches the app, agrees to the game terms of the first start and answers the game's activity. */
    static MainActivity throughTheTerms(Android device) {
        device.launch();
        device.waitFor("btn_gs_terms_agree", 5000);
        device.tap("btn_gs_terms_agree");
        device.pass(2000);
        return (MainActivity) device.foreground();
    }

    /** Logs in from the game by email and password, and closes the notices shown after it. */
    static void logIn(Android device, MainActivity game, String email, String pwd) {
        logInToTheNotices(device, game, email, pwd);
        try {
            device.waitFor("iv_gs_announcement_close", 3000);
            device.tap("iv_gs_announcement_close");
            device.pass(200);
        } catch (IllegalArgumentException noNotices) {
            // the server held no notice for this login
        }
    }

    /** Logs in from the game by email and password, as a player does on the email login screen. */
    static void logInToTheNotices(Android device, MainActivity game, String email, String pwd) {
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_id_et_username", 5000);
        device.type("gs_id_et_username", email);
        device.type("gs_id_et_pwd", pwd);
        agree(device);
        device.tap("gs_id_bt_login");
        device.pass(4000);
    }

    /** Logs in from the game as a new guest, as a player does on the login screen. */
    static void logInAsGuest(Android device, MainActivity game) {
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_login_v2_custom", 5000);
        agree(device);
        device.tap("gs_login_v2_custom");
        device.waitFor("gs_id_bt_tourist_confirm", 3000);
        device.tap("gs_id_bt_tourist_confirm");
        device.pass(4000);
    }

    /** Ticks the agreement box of the screen in front. */
    static void agree(Android device) {
        if (!((CheckBox) device.find("gs_ck_protocol")).isChecked()) {
            device.tap("gs_ck_protocol");
        }
    }

    /** The last message sent to Unity under the given method name, or null. */
    static String last(String method) {
        String found = null;
        for (String line : UnityPlayer.messages) {
            String[] parts = line.split(" ", 3);
            if (parts[1].equals(method)) {
                found = parts.length > 2 ? parts[2] : "";
            }
        }
        return found;
    }
}
