/*
 * Runs a login screen where one field takes either an email address or a phone number, plus a
 * password. Each edit to the username field checks whether the text is all digits. That check
 * switches currentAccountType, runs an AnimatorManager transition, and picks which dropdown is
 * offered: a country-code list for phones, or email-domain completions taken from
 * GameModel.sdkConfig. loginSubmit throttles taps, validates the fields, may require the agreement
 * dialog, then hands the username, password, mode and countryId to LoginTask. On success the
 * account is saved to SimpleDataModel, and that saved data is read back in initView on the next
 * launch to restore the last mode and number prefix. A named global callback lets other components
 * close this screen.
 */
package com.gs.android.accountloginlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.AnimatorManager;
import com.gs.android.accountloginlib.model.LoginTask;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks from its own two clear buttons through onClick and domain picks from the email
 * dropdown through onItemSelect; the public methods taking a View (back, register, forgetPwd,
 * rootClicked, loginSubmit) ignore that argument apart from passing it on during retries.
 */
public class EmailLoginActivityV2 extends BaseLoginActivityV2 implements View.OnClickListener, GSDrowdownWindow.ListItemSelectListener {

    private EditText gsIdEtUsername;
    private EditText gsIdEtPwd;
    private View gsIdEtPwdClear;
    private ImageView gsIdEtUsernameClear;
    private GSDrowdownWindow gsDrowdownWindow;
    /**
     * Country-code picker for phone mode; selecting an entry hides it, shows that country's code
     * text in mTvTelPrefix and stores its id in countryId.
     */
    private GSRecycleDropDownWindow gsTelDrowdownWindow ;

    private AnimatorManager animatorManager;
    private TextView mTvTelPrefix;

    // 1是电话，0是Email.
    private int currentAccountType = 0;

    /**
     * Sent to LoginTask and saved on a phone login; it comes from the default country, then from
     * the last phone login, then from any picker selection, and stays 0 if none of these supplies
     * a value.
     */
    private int countryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and every view are resolved by string name through ResourceUtil rather than
        // generated R constants.
        setContentView(ResourceUtil.getLayoutId(mContext,"gs_activity_email_login_v2"));
        initParentView(true);
        // initView must run before initEvent: it fills the username field before the TextWatcher
        // exists, so restoring the last account does not clear the password or replay the mode
        // animation.
        initView();
        initEvent();
        initGlobalCallBack();
        OperationsTrackDataApi.pageViewEventWithLogin("login_v2", "0");
    }

    private void initView() {
        gsIdEtUsername = findViewById(ResourceUtil.getId(mContext,"gs_id_et_username"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(mContext,"gs_id_et_pwd"));
        gsDrowdownWindow = findViewById(ResourceUtil.getId(mContext,"gs_id_gs_dropdown_view"));
        ImageView mEmailIcon = findViewById(ResourceUtil.getId(mContext,"gs_id_et_email_icon"));
        LinearLayout mLlTelPrefix = findViewById(ResourceUtil.getId(mContext,"gs_id_input_tel_ll"));

        Button gsIdBtLogin = findViewById(ResourceUtil.getId(mContext,"gs_id_bt_login"));
        Button gsIdBtRegister = findViewById(ResourceUtil.getId(mContext,"gs_id_bt_register"));
        mTvTelPrefix = findViewById(ResourceUtil.getId(mContext,"gs_id_tv_tel_suffix"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtLogin);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdBtRegister);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUsername);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        gsIdEtUsernameClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);

        // The email dropdown is null-checked on every use in this class, so the layout may omit
        // it.
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setListItemSelectListener(this);
        }

        // 绑定电话菜单.
        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext,"gs_id_gs_tel_dropdown_view"));
        gsTelDrowdownWindow.setListItemSelectListener(data -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if( data != null){
                mTvTelPrefix.setText(data.getCountryCodeWithString());
                countryId =data.getCountryId();
            }
        });
        // The country list is only loaded when it is non-empty; a default country sets both the
        // visible prefix and countryId, which a restored phone login below may then override.
        if( GameModel.countryListData !=null ){
            if(GameModel.countryListData.getCountryList() !=null && GameModel.countryListData.getCountryList().size()>0 ){
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if( GameModel.countryListData.getDefaultCountry() !=null ){
                mTvTelPrefix.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId =GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }
        // Tapping the prefix row toggles the country picker open or closed.
        mLlTelPrefix.setOnClickListener(v -> {
            if(gsTelDrowdownWindow.getVisibility() == View.VISIBLE){
                gsTelDrowdownWindow.setVisibility(View.GONE);
            }else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });

        // Drives the switch between the phone prefix row and the email icon around the username
        // field.
        animatorManager = new AnimatorManager(mLlTelPrefix,mEmailIcon,gsIdEtUsername);

        // 读取上次登陆信息的账号.
        SimpleDataModel simpleDataModel = new SimpleDataModel(this);
        String userStr = "";
        // A last login of type "key_tel_type" restores phone mode, the saved number, the country
        // id and the prefix text; any other value falls back to the saved email username in mode
        // 0.
        if("key_tel_type".equals(simpleDataModel.getLastLoginTypeV2())){
            // 上次是电话号码登陆.
            userStr = simpleDataModel.getTelUserName();
            currentAccountType =1;
            try{
                // If the stored id cannot be parsed, the exception is swallowed and countryId
                // keeps the default-country value set above.
                countryId = Integer.parseInt(simpleDataModel.getLastLogInCountryId());
            }catch (Exception e){
            }
            mTvTelPrefix.setText( simpleDataModel.getLastLogInCountryName());
            // Puts the animated views straight into their end state without playing the
            // transition.
            animatorManager.telAnimationCompleteImmediately(this);
        }else {
            userStr = simpleDataModel.getUsername();
            currentAccountType =0;
        }

        if (!TextUtils.isEmpty(userStr)) {
            gsIdEtUsername.setText(userStr);
            // No watcher is attached yet, so the clear button must be shown by hand here.
            gsIdEtUsernameClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * desp: 关闭Activity.
     */
    public void back(View view) {
        // The logout and cancel callback only happen when the base class reports this screen was
        // opened from a login menu. Logout is skipped for silent logins. The close is tracked and
        // the activity finishes in every case.
        if (openLoginMenuWithFromLoginType()) {
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        TrackDataApi.clickEvent("login_v2", "close");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back ignores its View argument, so null is passed.
        back(null);
    }

    /**
     * desp: 跳转到注册界面.
     */
    public void register(View view) {
        try {
            // A feature flag chooses between code-based and plain email registration; both routes
            // carry loginFrom. Throwable is caught, so a routing failure is only logged and the
            // screen stays open.
            if (FeatureFlagsManager.getInstance().isRegisterWithEmailCode()) {
                Router.getInstance().build("/emailRegistrationWithCodeLib/EmailRegWithCodeActivity")
                        .withInt("login_from", loginFrom)
                        .navigation();
            } else {
                Router.getInstance().build("/emailRegistration/EmailRegistrationActivity")
                        .withBoolean("from_loin_v2_menu", true)
                        .withInt("login_from", loginFrom)
                        .navigation();
            }
            OperationsTrackDataApi.clickEventWithLogin("login_v2", "register");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void forgetPwd(View view) {
        try {
            // Routing errors are caught and printed, as in register.
            Router.getInstance().build("/forgetPwd/ForgetPwdSelectFindActivity").navigation();
            OperationsTrackDataApi.clickEventWithLogin("login_v2", "forget_pwd");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clicking the background collapses both dropdowns.
     */
    public void rootClicked(View view) {
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
        if(gsTelDrowdownWindow != null){
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    private void initEvent() {

        // Shared by every watcher call and cleared at the start of each email-mode pass, so it
        // only ever holds the matches for the current text.
        final List<String> emailResults = new ArrayList<>();
        // The Next action hides the clear button and both dropdowns. Returning false lets the
        // default IME handling, such as moving focus, still run.
        gsIdEtUsername.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                gsIdEtUsernameClear.setVisibility(View.GONE);
                if (gsDrowdownWindow != null) {
                    gsDrowdownWindow.setVisibility(View.GONE);
                }
                if (gsTelDrowdownWindow != null) {
                    gsTelDrowdownWindow.setVisibility(View.GONE);
                }
            }
            return false;
        });

        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = gsIdEtUsername.getText().toString();
                // Any change to the username wipes the password.
                gsIdEtPwd.setText("");
                String emailEnd = "";
                if (account.length() > 0) {
                    // Matches one or more digits only: "138" switches to phone mode, "138a" or
                    // "+86" stays in email mode. Animations only run on a real change of mode, so
                    // typing more digits does not replay them.
                    if( isNumeric(s.toString()) ) {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                        if(currentAccountType == 0){
                            animatorManager.telAnimation(EmailLoginActivityV2.this);
                        }
                        currentAccountType = 1;
                    }else{
                        if(currentAccountType == 1){
                            animatorManager.emailAnimation(EmailLoginActivityV2.this);
                        }
                        currentAccountType = 0;
                        if(gsTelDrowdownWindow != null){
                            gsTelDrowdownWindow.setVisibility(View.GONE);
                        }
                        emailResults.clear();

                        // 显示在下拉菜单中的账号名（@之前的部分）.
                        String name = account;
                        // Splits at the first "@": "alice@gm" gives emailEnd "@gm" and name
                        // "alice", and collects each configured entry containing "@gm".
                        if (account.contains("@")) {
                            int emailEndIndex = account.indexOf("@");
                            emailEnd = account.substring(emailEndIndex);
                            name = account.substring(0, emailEndIndex);
                            if (GameModel.sdkConfig != null) {
                                List<String> configEmails = GameModel.sdkConfig.getConfigEmailList();
                                for (String email : configEmails) {
                                    if (email.contains(emailEnd)) {
                                        emailResults.add(email);
                                    }
                                }
                            }
                        }
                        // Only the dropdown label is shortened: "abcdefghij" shows as
                        // "abcdefgh...".
                        if (name.length() > 8) {
                            name = name.substring(0, 8) + "...";
                        }
                        // There are four outcomes. An "@" with no match hides the list. No "@"
                        // shows every configured entry. A single match equal to the typed suffix
                        // means the domain is complete, so the list is hidden. Otherwise the
                        // matches are shown.
                        if (emailResults.size() == 0 && account.contains("@")) {
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setVisibility(View.GONE);
                            }
                        } else if (emailResults.size() == 0 && !account.contains("@")) {
                            if (GameModel.sdkConfig != null) {
                                emailResults.addAll(GameModel.sdkConfig.getConfigEmailList());
                            }
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setData(name, emailResults);
                                gsDrowdownWindow.setVisibility(View.VISIBLE);
                            }
                        } else if (emailResults.size() == 1 && emailResults.get(0).equals(emailEnd)) {
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setVisibility(View.GONE);
                            }
                        } else if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setData(name, emailResults);
                            gsDrowdownWindow.setVisibility(View.VISIBLE);
                        }
                    }
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    // An emptied field resets to email mode and hides the clear button and both
                    // dropdowns.
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }
                    if ( gsTelDrowdownWindow != null) {
                        gsTelDrowdownWindow.setVisibility(View.GONE);
                    }
                    if(currentAccountType == 1){
                        animatorManager.emailAnimation(EmailLoginActivityV2.this);
                    }
                    currentAccountType = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gsIdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password clear button is visible exactly while the field has text.
                if (gsIdEtPwd.getText().length() > 0) {
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private boolean isNumeric(String str) {
        // String.matches needs the whole string to fit, and an empty string fails; onTextChanged
        // only calls this when the text is non-empty.
        String reg = "^\\d+$";
        return str.matches(reg);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(gsIdEtUsernameClear)) {
            // Clearing the text triggers the watcher's empty branch, which hides the clear button
            // and returns to email mode.
            gsIdEtUsername.setText("");
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
            if ( gsTelDrowdownWindow != null) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            }
        } else if (view.equals(gsIdEtPwdClear)) {
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        }
    }

    private long lastTime = 0L;
    /**
     * Taps within 1000 ms of the last accepted submission are ignored. With a submission at 5000
     * ms, a tap at 5800 ms returns early (800 <= 1000) and a tap at 6001 ms goes through.
     */
    private final static long DEFAULT_TIME = 1000;

    /**
     * desp: 登录.
     */
    public void loginSubmit(final View view) {
        // Records "2" when the agreement box is unchecked and "1" when it is checked, then submits
        // without a captcha ticket.
        HashMap<String, String> hashMap = OperationsTrackDataApi.createStringHashMap("checked_agreement", isAgreementUnChecked() ? "2" : "1");
        OperationsTrackDataApi.clickEvent("login_v2", "login",
                hashMap, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        loginSubmit(view, null);
    }

    /**
     * desp: 登录.
     */
    public void loginSubmit(final View view, String ticket) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) <= DEFAULT_TIME) {
            return;
        }
        // lastTime is updated before validation, so a tap that only produces the empty-field toast
        // still starts a new 1 s window.
        lastTime = currentTime;
        final String username = gsIdEtUsername.getText().toString();
        String userPwd = gsIdEtPwd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_login_username_hit_v2")));
            return;
        }
        if (TextUtils.isEmpty(userPwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        if (isAgreementUnChecked()) {
            // After the user accepts the agreement, lastTime is reset to 0 so the repeated call is
            // not throttled, and the same ticket is passed again.
            showAgreementDialog(() -> {
                lastTime = 0;
                loginSubmit(view,ticket);
            }, "3");
            return;
        }
        // The mode and countryId tell LoginTask whether the username is an email or a phone
        // number.
        new LoginTask().execute(username, userPwd, ticket, currentAccountType, countryId, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A response counts as success only when it has a non-empty uid. The account is
                // saved for the next launch before the user is stored and the agreement check
                // runs.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    user.setLoginType(LoginType.LOGIN_TYPE_EMAIL);
                    user.setLoginFrom("login_v2");
                    saveAccount(EmailLoginActivityV2.this, username, "");
                    TrackDataApi.loginResult("6", true, 0, "");
                    OperationsTrackDataApi.apiEvent("login_v2", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "1"));
                    UserModel.getInstance().saveUser(user);
                    AgreementTask.check(EmailLoginActivityV2.this, false, false);
                } else {
                    // A missing user or uid is reported with the code 30000 and "data_error".
                    ToastUtils.showToast(EmailLoginActivityV2.this.mContext.getString(ResourceUtil.getStringId(EmailLoginActivityV2.this.mContext,"gs_string_unknown_error")));
                    TrackDataApi.loginResult("6", false,30000,"data_error");
                    Map<String ,String> map = OperationsTrackDataApi.createStringHashMap("result", "2","code",String.valueOf(30000),
                            "message","data_error");
                    OperationsTrackDataApi.apiEvent("login_v2", "finish", map);
                }
            }

            @Override
            public void onRequestFailed(int code, final String message, Map<String, Object> data) {
                // Every failure is first reported to CollectionApi with login type 0.
                EmailLoginActivityV2.this.currentLoginType = LoginType.LOGIN_TYPE_EMAIL;
                CollectionApi.login(false, EmailLoginActivityV2.this.currentLoginType,false, code,message);
                // Code 800011 opens a BSRevokeRoleDialog, but only if uid and access_key are
                // present. id_token stays empty unless it is a String. Nothing is shown if the
                // activity is already finishing.
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    final String uid = (String) data.get("uid");
                    final String accessKey = (String) data.get("access_key");
                    String idToken ="";
                    if(data.get("id_token") instanceof  String){
                        idToken = (String) data.get("id_token");
                    }
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivityV2.this, true, uid, accessKey,idToken);
                    revokeRoleDialog.setConfirmListener(EmailLoginActivityV2.this);
                    revokeRoleDialog.show();
                } else if(code == 200007 && data !=null){
                    // Code 200007 starts a recaptcha. A successful recaptcha resubmits with its
                    // ticket, and that call still passes through the same 1 s check against
                    // lastTime.
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            loginSubmit(view,ticket);
                        }
                        @Override
                        public void onFail() {
                            // A failed recaptcha is tracked as code 11000 with no toast.
                            TrackDataApi.loginResult("6", false,11000,"");
                            OperationsTrackDataApi.apiEvent("login_v2", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(11000)));
                        }
                    });
                } else {
                    // Any other code is tracked and the server message is shown as a toast.
                    TrackDataApi.loginResult("6", false,code,message);
                    OperationsTrackDataApi.apiEvent("login_v2", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2",
                                    "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }
        });
    }


    /**
     * Phone mode saves the number, the country id and the prefix text currently on screen, so
     * initView can restore all three. Email mode saves only the username. The saved type key picks
     * the branch on the next launch.
     */
    public void saveAccount(Context context, String username, String pwd) {
        SimpleDataModel simpleDataModel = new SimpleDataModel(context);
        if(currentAccountType == 1){
            simpleDataModel.saveTelUserName(username);
            simpleDataModel.saveLastLogInCountryId(String.valueOf(countryId));
            simpleDataModel.saveLastLogInCountryName(mTvTelPrefix.getText().toString());
            simpleDataModel.saveLastLoginTypeV2("key_tel_type");
        }else{
            simpleDataModel.saveUsername(username);
            simpleDataModel.saveLastLoginTypeV2("key_email_type");
        }
    }

    @Override
    public void onItemSelect(String email) {
        // Everything from the first "@" onward is replaced by the picked entry: "alice@gm" plus
        // entry X becomes "alice" + X. Without an "@" the entry is appended.
        String account = gsIdEtUsername.getText().toString();
        if (account.contains("@")) {
            int index = account.indexOf("@");
            String name = account.substring(0, index);
            // setText runs the username watcher again, which also clears the password.
            gsIdEtUsername.setText(name + email);
        }else{
            gsIdEtUsername.setText(account + email);
        }
        // Moves the cursor to the end of the completed address.
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the close callback registered in initGlobalCallBack.
        GlobalCallbackManager.getInstance().removeCallback("callback_email_login_close");
        // Reports a cancelled login when the destroy was flagged as passive and the screen came
        // from a login menu.
        if (isPassiveKill && openLoginMenuWithFromLoginType()) {
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        if (touristLoginHelper != null) {
            touristLoginHelper.onDestroy();
        }
    }

    private void initGlobalCallBack(){
        // Other components can finish this screen by firing "callback_email_login_close"; the
        // isFinishing check avoids a second finish.
        GlobalCallbackManager.getInstance().registerCallback("callback_email_login_close", (data) -> {
            if (!EmailLoginActivityV2.this.isFinishing()) {
                EmailLoginActivityV2.this.finish();
            }
        });
    }
}
