package com.gs.android.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the public keys the servers hand out (an X.509 key in PEM or bare Base64).
 */
public class Rsa {
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    /**
     * Encrypts hash followed by pwd with the key from rsa_public, as Base64; the server takes
     * the text after its hash as the password. Throws on a bad key.
     */
    public static String encryptPwd(String hash, String pwd, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
            byte[] plain = ((hash == null ? "" : hash) + pwd).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("rsa encrypt failed: " + e.getMessage(), e);
        }
    }

    /**
     * Whether sign (Base64) is the server's signature of content under publicKey.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(publicKey(publicKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.e("Rsa", "check failed: " + e);
            return false;
        }
    }

    private static PublicKey publicKey(String key) throws Exception {
        String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
    }
}
