// Stand-in for the AIHelp customer-service SDK (an outside service, not rebuilt), the provider
// routed at /aiHelp/aiHelpService: it keeps the country code it was set up with and the user it
// was told to forget, and talks to no help desk.
package com.gs.android.aihelp;

import android.content.Context;
import android.util.Log;

import com.gs.android.base.service.IAiHelpService;

public class AiHelpServiceImpl implements IAiHelpService {
    private static final String TAG = "AiHelpStandIn";

    @Override
    public void init(Context context) {
    }

    @Override
    public void initWithCountryCode(Context context, String countryCode) {
        Log.i(TAG, "initialised for country " + countryCode);
    }

    @Override
    public void resetUserInfo() {
        Log.i(TAG, "user info reset");
    }
}
