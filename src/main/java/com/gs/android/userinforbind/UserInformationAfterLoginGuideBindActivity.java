/*
 * In onCreate it shows one button per offered type and hides the others. A bind tap records the
 * choice, opens the bind screen and closes this one.
 */
package com.gs.android.userinforbind;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * Right after login: offers to bind the types of extra bind_guide_type ("email", "tel"). Leaving
 * it goes on to the announcements, as login does without a guide.
 */
public class UserInformationAfterLoginGuideBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_infor_guide_bind"));
        ArrayList<String> types = getIntent().getStringArrayListExtra("bind_guide_type");
        // A missing extra hides both buttons and leaves only back.
        if (types == null || !types.contains("email")) {
            findViewById(ResourceUtil.getId(mContext, "gs_id_bt_guide_email")).setVisibility(View.GONE);
        }
        if (types == null || !types.contains("tel")) {
            findViewById(ResourceUtil.getId(mContext, "gs_id_bt_guide_tel")).setVisibility(View.GONE);
        }
    }

    public void bindEmail(View view) {
        TrackUserBindInforUtil.trackGoBindInfor("bind_mail");
        // email_type "4" is the same kind the email screen falls back to when none is given.
        Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity").withString("email_type", "4").navigation();
        // Finishing here bypasses back, so the announcements are not fetched on this path.
        finish();
    }

    public void bindTel(View view) {
        TrackUserBindInforUtil.trackGoBindInfor("bind_tel");
        Router.getInstance().build("/userInforBind/UserInformationBindTelActivity").withInt("bindType", 0).navigation();
        finish();
    }

    public void back(View view) {
        finish();
        AnnouncementService.INSTANCE.getAnnouncementData();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route, so the announcements are requested whichever way the
        // user leaves without binding.
        back(null);
    }
}
