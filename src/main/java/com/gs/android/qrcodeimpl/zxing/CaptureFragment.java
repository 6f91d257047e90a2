/*
 * Shows a full-screen dialog that reads a QR code either live from the camera or from an image
 * picked in the gallery, and reports exactly one outcome per dismissal to the caller. The fragment
 * must be built through newInstance so that onCreateView can read the QrConfig, and the callback,
 * tracker and interceptor setters take effect only if called before the first onResume, which is
 * where camera permission is first checked. Camera hits arrive in onResultCallback and gallery
 * picks in onActivityResult, where decoding runs on a worker thread. Those results, back or
 * cancel, and permission failures all end in onSuccess or onFailed, which dismiss the dialog,
 * notify the callback and send tracking events carrying the timings that DotTimeUtils collected.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gs.android.base.config.GameModel;
import com.gs.android.qrcodeimpl.DecodeHelper;
import com.gs.android.qrcodeimpl.zxing.util.CodeUriUtils;
import com.gs.android.qrcodeimpl.zxing.util.DotTimeUtils;
import com.gs.android.qrcodeimpl.zxing.util.PermissionUtils;
import com.gs.android.qrcodeimpl.zxing.util.ResourceUtil;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:对外统一的 Fragment 入口
 */
public class CaptureFragment extends DialogFragment implements OnCaptureCallback, IResultCallback<String>, QrCodeInterceptor, QrCodeInterceptor.PermissionHandler, DialogInterface.OnKeyListener {

    /**
     * Root of the inflated layout; initCaptureHelper later inserts the camera SurfaceView at index
     * 0, so it draws beneath every other child.
     */
    private ViewGroup mRootView;
    /**
     * Read from the arguments in onCreateView and null before then, so initUI and
     * setGalleryViewHidden must only run after it is set.
     */
    private QrConfig qrConfig;
    private static final String CONFIG = "qrConfig";
    /**
     * Receives the single success or failure; when it is null, outcomes only reach the tracker.
     */
    private IResultCallback<String> callback;

    /**
     * Created lazily once camera permission exists and null until then, which is why every
     * lifecycle forward checks it for null.
     */
    private CaptureHelper mCaptureHelper;
    /**
     * Stays null when the layout has no view with that name, and is passed to CaptureHelper as it
     * is.
     */
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Landscape gallery entry; setGalleryViewHidden keeps at most one of the two gallery entries
     * visible.
     */
    private View galleryLayoutLand;
    private View galleryLayoutVert;
    /**
     * Title bar whose top margin is switched between 24 dp and 48 dp by orientation.
     */
    private View layoutTitleBar;

    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from the storage
     * request.
     */
    public final static int REQUEST_CODE_CAMERA = 0x01;

    public static final int REQUEST_CODE_GALLERY_PICK = 0x3E9; // 调用相册
    /**
     * A granted storage request leads straight into scanFromGallery; a denial is not reported.
     */
    public static final int REQUEST_CODE_STORAGE = 0x02;

    // 从系统设置页面回来
    private boolean toSystemSettings = false;

    // 是否已初始化相机
    private boolean isInit = false;

    // 自定义扫码接口
    private QrCodeInterceptor qrCodeInterceptor;

    // 追踪埋点
    private ITrackData trackCallback;

    /**
     * Set in whichever onAttach the platform calls; resource lookups and permission checks need
     * it, so they only work after attach.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    // 兼容旧版本
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }



    /**
     * @param qrConfig 配置信息
     */
    public static CaptureFragment newInstance(QrConfig qrConfig) {
        Bundle args = new Bundle();
        CaptureFragment fragment = new CaptureFragment();
        args.putSerializable(CONFIG, qrConfig);
        fragment.setArguments(args);
        return fragment;
    }

    public void setResultCallback(IResultCallback<String> callback) {
        this.callback = callback;
    }

    public void setTrackDataCallback(ITrackData trackCallback) {
        this.trackCallback = trackCallback;
    }

    /**
     * Consulted before each permission request and after a camera denial; when it returns true it
     * owns the next step and later calls back through this fragment's PermissionHandler methods.
     */
    public void setQrCodeInterceptor(QrCodeInterceptor qrCodeInterceptor) {
        this.qrCodeInterceptor = qrCodeInterceptor;
    }

    /**
     * 监听返回键
     * 可取消
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed and reported as a user cancel through quit; returning true
        // keeps the dialog from cancelling itself without reporting anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏样式
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gs_qr_style_DialogFullScreen"));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation; it returns early when the fragment is not hosted as a dialog.
        initFullScreen();

        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);	//得到视图跟控件
        // Requires the fragment to have been created through newInstance, since it reads the
        // config from the arguments bundle.
        qrConfig = (QrConfig) getArguments().getSerializable(CONFIG); //传递信息

        // Needs both mRootView and qrConfig, so it must stay after the two lines above.
        initUI(); //初始化UI

        // The dialog is null when the fragment is embedded rather than shown as a dialog; then the
        // outside-touch and back-key handling are skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 点空白处不可取消
            dialog.setCanceledOnTouchOutside(false);
            // 监听返回键
            dialog.setOnKeyListener(this);
        }

        return mRootView;
    }

    /**
     * Collects a timestamp for each lifecycle and decode step; its map is sent with the decode
     * tracking event when the screen finishes.
     */
    DotTimeUtils dotUtils = new DotTimeUtils();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dotUtils.dot(DotTimeUtils.Event.view_create);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the layout switch so that the gallery entry and the title bar margin follow a
        // rotation without re-creating the view.
        setGalleryViewHidden();
    }

    /*根据横竖屏切换相册图标并调整标题栏位置*/
    private void setGalleryViewHidden(){
        // The cast requires the title bar to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTitleBar.getLayoutParams(); //得到标题栏信息

        //判断视图是竖屏还是横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 相册图标
            galleryLayoutLand.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutVert.setVisibility(View.GONE);
            // 标题栏距离顶部的高度
            layoutParams.topMargin = dip2px(getActivity(), 24);
            // Passes the current orientation to CodeUriUtils, which later decodes the gallery
            // image.
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            // 相册图标
            galleryLayoutVert.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutLand.setVisibility(View.GONE);
            // 标题栏距离顶部的高度
            layoutParams.topMargin = dip2px(getActivity(), 48);// 48
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        //设置标题栏参数
        layoutTitleBar.setLayoutParams(layoutParams);
    }

    // 代码里的dp转px的工具方法
    public int dip2px(Context context, float dpValue) {
        // The added 0.5 rounds to the nearest pixel: at density 2.75, 24 dp gives 66.5 and becomes
        // 66, and 48 dp gives 132.5 and becomes 132.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 扫码的时候全屏，沉侵模式
     */
    private void initFullScreen() {
        // There is no window to adjust when the fragment is not shown as a dialog.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        Window window = getDialog().getWindow();
        // The decor view's default padding would otherwise leave a border around the camera
        // preview.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // On Lollipop and later the status bar is drawn transparent, so the preview shows through
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // 适配挖孔屏全屏展示
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later this lets content extend into the display cutout along the short
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //全面屏模式
        }

        int uiFlag;
        // From KitKat the navigation bar is hidden as well, and immersive sticky makes it return
        // only briefly after an edge swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(uiFlag);
        // The width, height and cutout mode changed on lp only take effect once they are written
        // back here.
        window.setAttributes(lp);
    }

    /**
     * 初始化 UI
     * 设置扫描框、标题栏和相册入口
     */
    public void initUI() {
        // 扫描界面

        int id = getViewfinderViewId();
        // An id of 0 means no resource has that name; then viewfinderView stays null and none of
        // the scan-frame styling is applied.
        if (id != 0) {
            viewfinderView = mRootView.findViewById(id);
            // The corner colour is reused for the frame on the line after next, so the two always
            // match.
            viewfinderView.setCornerColor(qrConfig.cornerColor); //设置扫描四个角的颜色
            viewfinderView.setLabelTextLocation(ViewfinderView.TextLocation.BOTTOM); //底部展示文案
            viewfinderView.setFrameColor(qrConfig.cornerColor); //设置框的颜色
            viewfinderView.setLabelText(qrConfig.tipsText);  //设置提示文案
            viewfinderView.setLaserColor(qrConfig.scanLineColor); //设置颜色线颜色
        }

        // region 图标效果
        layoutTitleBar = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_titlebar"));
        // The back icon, both gallery entries and the title bar are looked up by resource name, so
        // each name must exist in the layout.
        mRootView.findViewById(ResourceUtil.getId(mContext, "iv_qr_title_back")) //返回图标
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click time is recorded first, so it is part of the dot map that
                        // quit's failure path tracks.
                        dotUtils.dot(DotTimeUtils.Event.click_back);
                        quit();
                    }
                });

        galleryLayoutVert = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_vert")); //点击打开相册
        // A gallery tap opens the picker, preloads the optional decoder, records the click and
        // sends the gallery tracking event.
        galleryLayoutVert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                scanFromGallery();
                dotUtils.dotClickGallery();
                // 埋点
                track(ITrackData.EventId.gallery.name(), new HashMap<String, String>());
            }
        });

        galleryLayoutLand = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_land")); //点击打开相册
        // Same handling as the portrait entry; only the visible one of the two can be tapped.
        galleryLayoutLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                scanFromGallery();
                dotUtils.dotClickGallery();
                // 埋点
                track(ITrackData.EventId.gallery.name(), new HashMap<String, String>());
            }
        });
        // endregion

        setGalleryViewHidden();


        // 埋点
        track(ITrackData.EventId.page.name(), new HashMap<String, String>());
    }

    /**
     * Can be called repeatedly: the surface view and the helper are each created only once, while
     * the scan-start dot is recorded on every call that has permission. It runs on the first
     * resume, after a return from system settings and after the camera permission is granted.
     */
    public void initCaptureHelper() {
        // 检查相机权限
        if (checkPermissionCamera()) {
            if (surfaceView == null) {
                surfaceView = new SurfaceView(mContext);
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Index 0 keeps the preview behind the viewfinder and the title bar.
                mRootView.addView(surfaceView, 0);
            }
            if (mCaptureHelper == null) {
                // The helper is bound to this fragment, the preview surface and the viewfinder,
                // which may be null.
                mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
                // onCreate runs before the callback is attached, so results are delivered only
                // after setup has finished.
                mCaptureHelper.onCreate();
                mCaptureHelper.setOnCaptureCallback(this);
            }

            dotUtils.dot(DotTimeUtils.Event.scaner_start);
        } else {
            // 请求相机权限
            requestPermissionCameraOnce();
        }


    }

    /**
     * 检测拍照权限
     */
    private boolean checkPermissionCamera() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA);
    }

    /**
     * 请求拍照权限，拦截器未处理时直接申请
     */
    private void requestPermissionCameraOnce() {
        // The interceptor gets the first say; if it returns true, it is expected to call
        // askPermission or quit on this handler later.
        if (!askPermissionBefore(this)) {
            this.requestPermissionCamera();
        }
    }

    private void requestPermissionCamera() {
        // Any throwable from the request is turned into QR_UNKNOWN_ERROR, which dismisses the
        // screen rather than leaving it open without a camera.
        try {
            dotUtils.dot(DotTimeUtils.Event.request_camera_start);
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);
        } catch (Throwable e) {
            // 回调没权限，退出
            String message = "";
            // Without an application context the error message stays empty, but the failure is
            // still reported.
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_unknown_error");
            }
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
        }

    }

    /**
     * 相册取码。
     */
    public void scanFromGallery() {
        // 打开系统图库选择照片
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
        // decoders read through the returned Uri.
        albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        albumIntent.setType("image/*");
        // The pick comes back in onActivityResult under REQUEST_CODE_GALLERY_PICK, while the
        // camera keeps scanning behind the picker.
        startActivityForResult(albumIntent, REQUEST_CODE_GALLERY_PICK);

        // enableDecodePlus returns false in this class, so the preload is skipped unless a
        // subclass overrides it.
        initDecodePlusPre();
    }

    /**
     * 检测读取数据权限
     */
    private boolean checkPermissionStorage() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermissionStorage() {
        try {
            dotUtils.dot(DotTimeUtils.Event.request_storage_start);
            // Failures are reported with the storage-specific message but the same generic error
            // code as camera request failures.
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_STORAGE);
        } catch (Throwable e) {
            // 回调没权限，退出
            String message = "";
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_read_external_storage_permission_error");
            }
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
        }
    }

    /**
     * 请求读取文件权限，拦截器未处理时直接申请
     */
    private void requestPermissionStorageOnce() {
        // Follows the same interceptor-first rule as requestPermissionCameraOnce.
        if (!askPermissionBefore(this)) {
            this.requestPermissionStorage();
        }
    }

    private void initDecodePlusPre() {
        if (enableDecodePlus()) {
            // 扫码库提前加载
            DecodeHelper.initOpenCV(mContext);
        }
    }

    /**
     * 相册取码回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, reports nothing and leaves the scanner
        // open.
        if (requestCode == REQUEST_CODE_GALLERY_PICK && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                final Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    try {
                        // Captured on the UI thread because getActivity can return null while the
                        // worker thread is still decoding.
                        final Activity activity = getActivity();
                        // 启动线程，防止ANR
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                // Records whether the extra decoder was enabled, so the tracked
                                // timings show which decode path ran.
                                dotUtils.dot(DotTimeUtils.Event.enable_decode_plus, String.valueOf(enableDecodePlus()));
                                CodeUriUtils.setApplication(activity.getApplication());
                                String imgQrCodeResult = "";
                                // The optional decoder runs first; an empty result from it falls
                                // through to the standard decoder below.
                                if (enableDecodePlus()) {
                                    dotUtils.dot(DotTimeUtils.Event.decode_plus_start);
                                    // 自定义图片二维码识别
                                    imgQrCodeResult = DecodeHelper.decodeWithBitmap(selectedImageUri);
                                    dotUtils.dot(DotTimeUtils.Event.decode_plus_end);
                                    dotUtils.dotConsume(DotTimeUtils.Event.decode_plus_result, imgQrCodeResult);
                                }

                                // 识别失败，使用原生接口
                                if (TextUtils.isEmpty(imgQrCodeResult)) {
                                    // The standard decode through CodeUriUtils also serves as the
                                    // fallback when the extra decoder found nothing.
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_start);
                                    imgQrCodeResult = CodeUriUtils.parseCode(selectedImageUri);
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_end);
                                    dotUtils.dotConsume(DotTimeUtils.Event.decode_zxing_result, imgQrCodeResult);
                                }

                                // The inner Runnable can only capture an effectively final local,
                                // hence this copy.
                                final String finalImgQrCodeResult = imgQrCodeResult;
                                // The result goes back to the UI thread because onSuccess and
                                // onFailed dismiss the dialog and call into caller code.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return; // closed while decoding: quit has answered
                                        }
                                        // An empty string from both decoders counts as a failure
                                        // with QR_DECODE_BITMAP_FAILURE.
                                        if (!TextUtils.isEmpty(finalImgQrCodeResult)) {
                                            onSuccess(finalImgQrCodeResult);
                                        } else {
                                            String message = "";
                                            if (GameModel.getApplicationContext() != null) {
                                                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_parsing_failed");
                                            }
                                            onFailed(new QrException(QrException.QR_DECODE_BITMAP_FAILURE, message));
                                        }
                                    }
                                });
                            }
                        }).start();
                    } catch (Exception e) {
                        // This block only covers creating and starting the thread; exceptions
                        // thrown inside run are not caught here.
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_parsing_exception");
                        }
                        e.printStackTrace();
                        onFailed(new QrException(QrException.QR_DECODE_BITMAP_ERROR, message));
                    }
                } else {
                    String message = "";
                    if (GameModel.getApplicationContext() != null) {
                        message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_getting_image_error");

                    }
                    onFailed(new QrException(QrException.QR_GET_GALLERY_ERROR, message));
                }
            }
        }
    }

    /**
     * 根据 Uri 查询文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Reads the media DATA column of the first row; it returns null when the query returns no
        // cursor or when any step throws, for example on an empty result or a missing column,
        // where getString fails.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }

        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            // The cursor is closed on both the normal and the exception path before returning.
            cursor.close();
            return picturePath;
        } catch (Throwable e) {
            cursor.close();
            return null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {// 摄像头权限申请
            dotUtils.dot(DotTimeUtils.Event.request_camera_end);
            // The grant is re-checked against the live permission state instead of reading
            // grantResults.
            if (checkPermissionCamera()) {//授权成功
                initCaptureHelper();
            } else {
                // 权限申请失败
                boolean showRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (showRationale) {
                    // Unless the interceptor handles the denial, the screen closes with
                    // QR_PERMISSION_DENIED.
                    if (!whenPermissionDenied(PermissionDeniedReason.USER_DENIED, this)) {
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_failed_to_obtain_camera_permission");
                        }
                        onFailed(new QrException(QrException.QR_PERMISSION_DENIED, message));
                    }
                } else {
                    if (!whenPermissionDenied(PermissionDeniedReason.NEVER_SHOW, this)) {
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_failed_to_obtain_camera_permission");
                        }
                        onFailed(new QrException(QrException.QR_PERMISSION_DENIED, message));
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_STORAGE) {// 读取文件权限申请
            dotUtils.dot(DotTimeUtils.Event.request_storage_end);
            // A denied storage request neither reports a failure nor closes the screen.
            if (checkPermissionStorage()) {
                // 可读文件权限打开，进行相册取码操作
                scanFromGallery();
            }
        }
    }

    /**
     * 布局ID
     */
    public int getLayoutId() {
        // Resolved by name at run time, so the host must ship a layout with this name.
        return ResourceUtil.getLayoutId(mContext, "gs_qr_capture");
    }

    /**
     * 获取扫描框ViewFinderView
     */
    public int getViewfinderViewId() {
        return ResourceUtil.getId(mContext, "viewfinderView");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

        // isInit is set even when the first call only ends up requesting permission, so the resume
        // that follows the permission prompt does not request it again.
        if (!isInit) {
            initCaptureHelper();
            isInit = true;
        }

        //从系统设置页面返回，直接进相机
        if (toSystemSettings) {
            // Coming back from the app settings screen retries setup, which creates the preview if
            // the user granted the camera there.
            initCaptureHelper();
            toSystemSettings = false;
        }

        // Lifecycle calls reach the helper only while the permission is held and the helper
        // exists.
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onResume();
                dotUtils.dot(DotTimeUtils.Event.on_resume);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onPause();
                dotUtils.dot(DotTimeUtils.Event.on_pause);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If camera permission was revoked while the screen was open, the helper's onDestroy is
        // not called.
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onDestroy();
                dotUtils.dot(DotTimeUtils.Event.on_destroy);
            }
        }
    }


    @Override
    public boolean onResultCallback(String result) {
        dotUtils.dot(DotTimeUtils.Event.scaner_end);
        dotUtils.dotConsume(DotTimeUtils.Event.scaner_result, result);
        onSuccess(result);
        return true;
    }

    @Override
    public boolean enableDecodePlus() {
        // With false, gallery images are always decoded by CodeUriUtils.parseCode and no decoder
        // preload happens.
        return false;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is dismissed before the callback runs; then a finish event with result 1 and
        // the decoded link is tracked, followed by the timing map.
        pop(); //删除 dialog 页面
        if (callback != null) {
            callback.onSuccess(result);
        }

        Map<String, String> map = new HashMap<>();
        map.put("result", "1");
        map.put("link", result);
        track(ITrackData.EventId.finish.name(), map);

        // 用户操作时间
        track(ITrackData.EventId.decode.name(), dotUtils.getDotMap());


    }

    @Override
    public void onFailed(QrException error) {
        // The same order as onSuccess; the finish event carries result 0 and, when an error is
        // given, its message and code.
        pop();
        if (callback != null) {
            callback.onFailed(error);
        }

        Map<String, String> map = new HashMap<>();
        map.put("result", "0");
        if (error != null) {
            map.put("message", error.getMessage());
            map.put("code", error.code + "");
        }
        track(ITrackData.EventId.finish.name(), map);
        // 用户操作时间
        track(ITrackData.EventId.decode.name(), dotUtils.getDotMap());
    }

    /**
     * Records the close time and the total time, then dismisses with state loss allowed so that
     * closing still works after the host saved its state; any throwable is swallowed so that the
     * callback still runs.
     */
    public void pop() {
        try {
            dotUtils.dot(DotTimeUtils.Event.view_destroy);
            dotUtils.dotConsume(DotTimeUtils.Event.view_consume,"");
            dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Every tracking event is dropped when no tracker has been set.
     */
    private void track(String eventId, Map<String, String> extensions) {
        if (trackCallback != null) {
            trackCallback.scanTrackData(eventId, extensions);
        }
    }

    /**
     * 拦截器
     */
    @Override
    public boolean askPermissionBefore(PermissionHandler permissionHandler) {
        // Without an interceptor this returns false, so the fragment requests the permission
        // itself.
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.askPermissionBefore(permissionHandler);
        }
        return false;
    }

    @Override
    public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler permissionHandler) {
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.whenPermissionDenied(reason, permissionHandler);
        }
        return false;
    }


    @Override
    public void askPermission() {
        // Called by an interceptor: when the rationale flag is set it opens the settings screen,
        // otherwise it shows the system permission prompt.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // 申请过，一直拒绝；
            toPermissionSystemSetting();
        } else {
            // 从没申请过，申请一次
            requestPermissionCamera();
        }
    }

    @Override
    public void toPermissionSystemSetting() {
        try {
            // Opens this app's details page in system settings; toSystemSettings is set only after
            // startActivity succeeds, so onResume retries setup only in that case.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + mContext.getPackageName());
            intent.setData(uri);
            startActivity(intent);
            toSystemSettings = true;
        } catch (Throwable e) {
            String message = "";
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qr_submit_setting_fail");
            }
            // If the settings screen cannot be opened, the scan ends with QR_UNKNOWN_ERROR.
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
            toSystemSettings = false;
        }
    }

    @Override
    public void quit() {
        // Used for the back key, the back icon and an interceptor's cancel; it reports QR_CANCEL
        // through onFailed.
        String message = "";
        if (GameModel.getApplicationContext() != null) {
            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_user_cancels");
        }
        onFailed(new QrException(QrException.QR_CANCEL, message));
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }
}
