// Stand-in for the Google, Facebook and Twitter sign-in services (outside services, not rebuilt):
// signing in always succeeds for one stand-in account of the service and hands back its token,
// "standin-<service>-token:standin.<service>.user", which the passport stand-in reads as that account.
package com.gs.android.snsloginstandin;

public final class SnsSignIn {
    private SnsSignIn() {
    }

    public static String signIn(String service) {
        return "standin-" + service + "-token:standin." + service + ".user";
    }
}
