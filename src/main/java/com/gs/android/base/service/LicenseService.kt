package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Base64
import com.android.vending.licensing.ILicenseResultListener
import com.android.vending.licensing.LicensingService
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.common.GSGameSdkError
import com.gs.android.base.common.GameSdkCallbackListener
import com.gs.android.base.config.LocalConfigManager
import com.gs.android.base.config.SDKLoader
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The Play licence check of the app. It asks the licence server whether this install is
 * licensed, trusts a "licensed" answer only when it is signed with the key in
 * gs_licences_public_key and names this check's nonce, package and version, and reports every
 * outcome through CollectionApi (pay_license) and to the caller.
 */
object LicenseService {
    private const val LICENSED = 0x0
    private const val NOT_LICENSED = 0x1
    private const val LICENSED_OLD_KEY = 0x2
    private const val CODE_UNVERIFIED = -1
    private const val CODE_NO_KEY = -2
    private const val CODE_NO_CONTEXT = -3

    @Volatile
    private var licensed = false

    @Volatile
    private var checking = false

    /**
     * True until a check has found the install licensed, and while no check is running.
     */
    fun shouldCheckLicense(): Boolean {
        return !licensed && !checking
    }

    /**
     * Runs one check. The outcome goes to callback (onSuccess, or onFailed with the code) when
     * given; a null activity uses the application context.
     */
    fun doCheck(activity: Activity?, callback: GameSdkCallbackListener?) {
        val context: Context? = activity?.applicationContext ?: SDKLoader.applicationContext
        if (context == null) {
            report(false, CODE_NO_CONTEXT, "no context to check the licence", callback)
            return
        }
        checking = true
        val nonce = SecureRandom().nextInt().toLong()
        val packageName = context.packageName
        val versionCode = try {
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
        CollectionApi.payLicenseLog("check licence of $packageName")
        LicensingService.checkLicense(nonce, packageName, object : ILicenseResultListener {
            override fun verifyLicense(responseCode: Int, signedData: String?, signature: String?) {
                CollectionApi.payLicenseLog("licence server answered $responseCode")
                when (responseCode) {
                    LICENSED, LICENSED_OLD_KEY -> {
                        val key = LocalConfigManager.getInstance().base64PublicKey
                        if (key.isNullOrEmpty()) {
                            report(false, CODE_NO_KEY, "no licence public key", callback)
                        } else if (verified(key, responseCode, nonce, packageName, versionCode, signedData, signature)) {
                            licensed = true
                            report(true, responseCode, "licensed", callback)
                        } else {
                            report(false, CODE_UNVERIFIED, "licence answer not verified", callback)
                        }
                    }
                    NOT_LICENSED -> report(false, responseCode, "not licensed", callback)
                    else -> report(false, responseCode, "licence check failed", callback)
                }
            }
        })
    }

    /**
     * The answer is signedData "code|nonce|package|versionCode|userId|timestamp[:extras]" signed
     * with SHA1withRSA.
     */
    private fun verified(base64Key: String, responseCode: Int, nonce: Long, packageName: String, versionCode: Int,
                         signedData: String?, signature: String?): Boolean {
        if (signedData == null || signature == null) {
            return false
        }
        return try {
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)))
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(publicKey)
            sig.update(signedData.toByteArray())
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return false
            }
            val fields = signedData.substringBefore(':').split("|")
            fields.size >= 6 && fields[0].toInt() == responseCode && fields[1].toLong() == nonce
                    && fields[2] == packageName && fields[3].toInt() == versionCode
        } catch (e: Exception) {
            false
        }
    }

    private fun report(success: Boolean, code: Int, message: String, callback: GameSdkCallbackListener?) {
        checking = false
        CollectionApi.payLicense(success, code, message)
        if (success) {
            callback?.onSuccess(Bundle())
        } else {
            callback?.onFailed(GSGameSdkError(code, message))
        }
    }
}
