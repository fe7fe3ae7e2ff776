package com.talvavel.education.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over Base64 text, with a 128-bit key made from the MD5 of a key string.
 */
public class EncryUtils {

    private static EncryUtils instance;

    public static synchronized EncryUtils getInstance() {
        if (instance == null) {
            instance = new EncryUtils();
        }
        return instance;
    }

    /**
     * Decrypts Base64 text. Text that is not such a cipher text (a plain token, "null") is given
     * back as it came, so a caller never sees an exception.
     */
    public String decryptString(String encrypted, String key) {
        if (encrypted == null || key == null) {
            return encrypted;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            return encrypted;
        }
    }

    private SecretKeySpec secretKey(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(md5, "AES");
    }
}
