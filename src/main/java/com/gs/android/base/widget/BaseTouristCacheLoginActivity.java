/*
 * A base activity that imports a guest account from a file the user picks and records how the
 * screen was opened. When a picker result arrives, it checks the file path and reads the whole
 * file on a pool thread as UTF-8 text. It saves that text as the guest access key for the current
 * app id, then routes to the cache-login screen with it. The login_from extra, read in onCreate,
 * decides what openLoginMenuWithFromLoginType returns.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class BaseTouristCacheLoginActivity extends BaseActivity {
    /**
     * A file-picker launch must use this request code for its result to be handled in
     * onActivityResult.
     */
    public static int TOUR_FILE_REQUEST_CODE = 1002;
    public static final String END_SUFFIX = ".sea";
    /**
     * Keeps 2 when the intent has no login_from extra.
     */
    protected int loginFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and cancelled picks, are ignored without any message.
        if (requestCode == TOUR_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final Uri uri = data.getData();
                // Example: with app id 12345, a path ending in "12345_guest.sea" passes;
                // "12345.txt", or a .sea path without the id, shows the wrong-file toast instead.
                String path = uri.getPath();
                // 判断文件是否是正确文件 是的话读取 并弹出登录窗口
                if (!TextUtils.isEmpty(path) && path.endsWith(END_SUFFIX) && path.contains(GameModel.getAppId())) {
                    // 子线程读取文件
                    CacheThreadPoolManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            final ContentResolver cr = getContentResolver();
                            try (InputStream is = cr.openInputStream(uri)) {
                                BufferedInputStream bis = new BufferedInputStream(is); //加速读取
                                final ByteArrayOutputStream baos = new ByteArrayOutputStream();//在内存中开一段字节
                                // Chunks of up to 1014 bytes are appended until read returns a
                                // count of zero or less, so the whole file is in memory before
                                // decoding.
                                byte[] buffer = new byte[1014];
                                int n;
                                while ((n = bis.read(buffer)) > 0) {
                                    baos.write(buffer, 0, n);
                                    baos.flush();   //刷新输出流
                                }
                                baos.flush();   //刷新输出流
                                baos.close();
                                bis.close();

                                String touristContent = new String(baos.toByteArray(), Charset.forName("UTF-8"));
                                LogUtils.d("LoginMenuActivity", "tourist_content length:" + touristContent.length());

                                // The key is stored before navigation is requested, using the same
                                // app id that the path check required.
                                new TouristUtils().saveTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId(), touristContent);
                                // 导入游客
                                Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                        .withString("access_key", touristContent)
                                        .withInt("login_type", LoginType.LOGIN_TYPE_TOURIST)
                                        .withBoolean("sdcard", true)
                                        .withBoolean("fromRetrieveUsers", true)
                                        .navigation();

                            } catch (Exception e) {
                                // Any failure while opening, reading or saving shows the same
                                // wrong-file toast as a rejected path.
                                ToastUtils.showToast(getString(ResourceUtil.getStringId(BaseTouristCacheLoginActivity.this, "gs_string_guest_account_wrong_file")));
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(BaseTouristCacheLoginActivity.this, "gs_string_guest_account_wrong_file")));
                }
            }
        }
    }

    private void initData() {

        if (getIntent() != null) {
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
    }

    /**
     * True only when loginFrom is 2, which includes the default when the extra is absent.
     */
    public boolean openLoginMenuWithFromLoginType() {
        return 2 == loginFrom;
    }
}
