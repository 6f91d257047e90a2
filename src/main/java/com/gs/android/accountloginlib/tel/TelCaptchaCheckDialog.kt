/*
 * Shows an image captcha, takes the user's answer and, on confirm, requests an SMS code for a
 * phone number. onCreate inflates the layout, wires the clicks and requests the first captcha
 * through TelCaptchaManager, passing this dialog as the CaptchaGetCallBack. Each tap on refresh or
 * on the image repeats that request, and onCaptchaGetSuccess stores the new token and URL and
 * loads the image. The OK button calls the open sendSmsCode, which sends the token and typed
 * answer along with smsType, countryId and telNumber. These are read at send time, so the chained
 * setters must run before OK is pressed, and subclasses can reuse the view and token while
 * replacing only the send step.
 */
package com.gs.android.accountloginlib.tel

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.base.commonlib.toast.ToastUtils
import com.base.imageloader.ImageLoader
import com.base.router.utils.TextUtils
import com.gs.android.accountloginlib.interfaze.CaptchaGetCallBack
import com.gs.android.accountloginlib.model.CaptchaData
import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.login.SmsData
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.DensityUtil
import com.gs.android.base.utils.ResourceUtil
import com.gs.android.base.widget.GSOvalImageView

/**
 * @description：手机号码图形验证码弹框
 */
open class TelCaptchaCheckDialog(context: Activity) : Dialog(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog")), CaptchaGetCallBack {
    /**
     * 图型验证码token
     */
    protected var captchaToken = ""
    private var mBtClose // 图型验证码关闭按钮
            : ImageView? = null
    protected var mEtCaptchaContent // 图型验证码输入
            : EditText? = null
    private var mRefresh // 图型验证码刷新
            : TextView? = null
    private var mImgCaptcha: GSOvalImageView? = null // 验证码图片
    private var mBtOk: Button? = null
    private var smsGetCallBack: SmsGetCallBack? = null // 回调监听
    /**
     * Stays 0 until setSmsType is called, and is sent with both the request and tracking.
     */
    private var smsType = 0 //短信类型
    private var telNumber = "" // 电话号码
    /**
     * Keeps the last URL, so a success callback with null data reloads the previous image.
     */
    private var imgUrl = ""
    /**
     * Used as the host for network callbacks and image loading.
     */
    protected var mActivity: Activity? = null
    private var countryId = "" // 国家区号
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before initClick, because the listeners attach to the views it finds.
        initView()
        initClick()
        // The first captcha is requested only once the dialog is created, so the image view
        // already exists when the response arrives.
        TelCaptchaManager.getCaptchaData(mActivity, this)
    }

    /**
     * 设置回调
     *
     * @param callback
     * @return
     */
    fun setCallBackListener(callback: SmsGetCallBack): TelCaptchaCheckDialog {
        smsGetCallBack = callback
        return this
    }

    /**
     * 设置电话号码
     *
     * @param telNumber
     * @return
     */
    fun setTelNumber(telNumber: String): TelCaptchaCheckDialog {
        this.telNumber = telNumber
        return this
    }

    /**
     * 设置国家区号
     *
     * @param countryId
     * @return
     */
    fun setCountryId(countryId: String): TelCaptchaCheckDialog {
        this.countryId = countryId
        return this
    }

    /**
     * 设置短信类型
     *
     * @param smsType
     * @return
     */
    fun setSmsType(smsType: Int): TelCaptchaCheckDialog {
        this.smsType = smsType
        return this
    }

    private fun initClick() {
        // Refreshing replaces captchaToken only when the new response arrives, so the old token
        // stays in use until then.
        mRefresh?.setOnClickListener(View.OnClickListener { v: View? ->
            TelCaptchaManager.getCaptchaData(
                mActivity, this
            )
        })
        mImgCaptcha?.setOnClickListener(View.OnClickListener { v: View? ->
            // 图形验证码
            TelCaptchaManager.getCaptchaData(
                mActivity, this
            )
        })
        // FIT_XY stretches the image to fill the view, and the radius rounds its corners by 4dp
        // converted to pixels.
        mImgCaptcha?.setScaleType(ImageView.ScaleType.FIT_XY)
        mImgCaptcha?.setRadius(DensityUtil.dip2px(context, 4f))
        mBtOk?.setOnClickListener(View.OnClickListener { v: View? -> //发送短信效验码
            sendSmsCode()
        })
        // Closing dismisses the dialog without calling smsGetCallBack.
        mBtClose?.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
    }

    /**
     * 发送短信验证码
     */
    open fun sendSmsCode() {
        val captchaContent =
            mEtCaptchaContent?.text.toString()
        if (TextUtils.isEmpty(captchaContent)) {
            val message =
                context.getString(ResourceUtil.getStringId(context, "gs_string_please_input_image_captcha"))
            ToastUtils.showToast(message)
            return
        }
        // The token and typed answer are sent together with the values from the setters.
        TelCaptchaManager.sendSmsCode(smsType, captchaToken, captchaContent, countryId, telNumber,
            object : SimpleHttpCallback<SmsData?>(SmsData::class.java, mActivity) {
                override fun onRequestSuccess(smsData: SmsData?) {
                    // A null body is treated as a failure with code -1 and "data_error".
                    if (smsData != null) {
                        dismiss()
                        if (smsGetCallBack != null) {
                            smsGetCallBack!!.onSuccess(smsData)
                        }
                        TrackTelCaptchaUtil.trackSmsCodeData(true, smsType, 0, "")
                    } else {
                        onRequestFailed(-1, "data_error", null)
                    }
                }

                // The dialog stays open after a failure so the user can retry or refresh.
                override fun onRequestFailed(code: Int, message: String?, data: MutableMap<String, Any>?) {
                    ToastUtils.showToast(message)
                    TrackTelCaptchaUtil.trackSmsCodeData(false, smsType, code, message)
                }
            })
    }

    private fun initView() {
        // The width is fixed at 276dp converted to pixels, and the height wraps the content.
        val params = ViewGroup.LayoutParams(
            DensityUtil.dip2px(
                mActivity, 276f
            ), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The layout and view ids are looked up by name through ResourceUtil rather than through R
        // constants.
        val view = LayoutInflater.from(context)
            .inflate(ResourceUtil.getLayoutId(context, "gs_dialog_user_infor_captcha_check"), null)
        setContentView(view, params)
        mBtOk = findViewById(ResourceUtil.getId(context, "gs_id_bt_ok"))
        mBtClose = findViewById(ResourceUtil.getId(context, "gs_id_user_infor_captcha_check_close"))
        mRefresh = findViewById(ResourceUtil.getId(context, "gs_id_tv_captcha_refresh"))
        mImgCaptcha = findViewById(ResourceUtil.getId(context, "gs_id_img_captcha"))
        mEtCaptchaContent = findViewById(ResourceUtil.getId(context, "gs_id_et_captcha"))
        // Applies the button and input styling chosen by FeatureFlagsManager.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mBtOk)
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptchaContent)
    }

    /**
     * 图型验证码请求成功的监听
     *
     * @param data CaptchaData
     */
    override fun onCaptchaGetSuccess(data: CaptchaData?) {
        // Null data leaves imgUrl and captchaToken unchanged, so the load below reuses the
        // previous values.
        if (data != null) {
            imgUrl = data.captchaUrl
            captchaToken = data.captchaToken
        }
        // Shows the hold drawable while loading and the fail drawable if the load fails.
        ImageLoader.getInstance(mActivity).load(imgUrl)
            .placeHolder(ResourceUtil.getDrawableId(context, "gs_captch_load_hold_icon"))
            .errorHolder(ResourceUtil.getDrawableId(context, "gs_captch_load_fail_icon"))
            .into(mImgCaptcha)
    }

    /**
     * 图型验证码失败的监听
     */
    override fun onCaptchaGetFail(code: Int, message: String?) {
        // A failed captcha request only shows a toast; the current image and token remain.
        ToastUtils.showToast(message)
    }

    init {
        // This block comes after the property declarations, so mActivity's null initializer runs
        // first and this assignment takes effect before onCreate.
        mActivity = context
    }

    companion object {
        fun create(context: Activity): TelCaptchaCheckDialog {
            return TelCaptchaCheckDialog(context)
        }
    }
}
