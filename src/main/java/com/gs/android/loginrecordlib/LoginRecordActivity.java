/*
 * Lists the saved accounts from the local database and routes each action onward. refresh()
 * reloads the one users list in place and tells the adapter. It runs at start, after a delete, and
 * whenever the callback_record_refresh global callback fires; that callback is registered in
 * onCreate and removed in onDestroy. A row tap goes to cache login and finishes this screen, while
 * a delete asks for confirmation first.
 */
package com.gs.android.loginrecordlib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.loginrecordlib.utils.UserAdapterWithViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that signed in on this device. A tap signs in again with the saved access key
 * (cache login); the delete control forgets an account; "other account" opens the login menu.
 */
public class LoginRecordActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private final List<User> users = new ArrayList<>();
    private UserAdapterWithViewHolder adapter;
    private int loginFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_login_record"));
        // Without the extra it counts as 2, the game's login, so back then cancels that login.
        loginFrom = getIntent().getIntExtra("login_from", 2);
        ListView listView = findViewById(ResourceUtil.getId(mContext, "gs_id_lv_login_record"));
        adapter = new UserAdapterWithViewHolder(this, users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A tap anywhere on the row but its delete control signs in with that account.
                View row = super.getView(position, convertView, parent);
                // The listener is set on every getView because rows are reused. It reads users at
                // click time, so it sees any refresh since the row was drawn.
                row.setOnClickListener(v -> cacheLogin(users.get(position)));
                return row;
            }
        };
        // The adapter reports a tap on a row's delete control with that row's position.
        adapter.setClickListener(this::confirmDelete);
        listView.setAdapter(adapter);
        GlobalCallbackManager.getInstance().registerCallback("callback_record_refresh", (data) -> refresh());
        refresh();
    }

    private void refresh() {
        users.clear();
        users.addAll(DBUtils.getInstance().queryAll());
        adapter.notifyDataSetChanged();
    }

    private void cacheLogin(User user) {
        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                .withString("access_key", user.getAccessKey())
                .withInt("login_type", user.getLoginType())
                .navigation();
        finish();
    }

    private void confirmDelete(int pos) {
        final User user = users.get(pos);
        new AlertDialog.Builder(this)
                .setMessage(getString(ResourceUtil.getStringId(this, "gs_string_record_delete_tip"), user.getuName()))
                .setNegativeButton(ResourceUtil.getStringId(this, "gs_string_cancel"), null)
                .setPositiveButton(ResourceUtil.getStringId(this, "gs_string_confirm"), (dialog, which) -> {
                    // The saved account is removed by its access key. Deleting the last one leaves
                    // nothing to pick, so the login menu opens instead.
                    DBUtils.getInstance().deleteUserByAccessKey(user.getAccessKey());
                    refresh();
                    if (users.isEmpty()) {
                        otherAccount(null);
                    }
                })
                .show();
    }

    /**
     * desp: 使用其他账号登录.
     */
    public void otherAccount(View view) {
        LoginService.INSTANCE.jumpToLoginMenu(loginFrom);
        finish();
    }

    /**
     * desp: 关闭. Opened by the game's login (login_from 2), it cancels that login.
     */
    public void back(View view) {
        if (loginFrom == 2) {
            // A silent login is not logged out. The game is told of a failed login with code 1
            // either way.
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalCallbackManager.getInstance().removeCallback("callback_record_refresh");
    }
}
