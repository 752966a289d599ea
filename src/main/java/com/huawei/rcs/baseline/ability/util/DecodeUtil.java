package com.huawei.rcs.baseline.ability.util;

import com.huawei.g3android.util.CipherUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.security.MessageDigest;

/**
 * Digest and decryption helpers for the sign-in messages.
 */
public final class DecodeUtil
{
    private static final String TAG = "DecodeUtil";

    private static final String CHARSET = "utf-8";

    private DecodeUtil()
    {
    }

    /**
     * @return the SHA-256 digest of the UTF-8 text as lowercase hex, or "" on failure
     */
    public static String sha256Encode(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(CHARSET));
            return CipherUtils.bytesToHexString(digest).toLowerCase();
        }
        catch (Exception e)
        {
            Logger.e(TAG, "sha256Encode failed", e);
            return "";
        }
    }

    /**
     * Decrypts hex AES/ECB/PKCS5 cipher text.
     *
     * @param data the cipher text as hex
     * @param key the 16-character key
     * @return the plain text (UTF-8), or null when it cannot be decrypted
     */
    public static String decryptAES(String data, String key)
    {
        try
        {
            return CipherUtils.decryptAESToString(data, key, CHARSET);
        }
        catch (Exception e)
        {
            Logger.e(TAG, "decryptAES failed", e);
            return null;
        }
    }
}
