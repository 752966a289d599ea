package com.huawei.g3android.util;

import java.security.MessageDigest;

/**
 * AES (ECB, PKCS5) for stored passwords; the 128-bit key is the first half of the seed's SHA-256
 * digest, the cipher text is hex.
 */
public class AESEncryptor
{
    private static final String CHARSET = "utf-8";

    public static String encrypt(String seed, String clearText) throws Exception
    {
        byte[] result = CipherUtils.encryptAES(clearText.getBytes(CHARSET), getKey(seed));
        return CipherUtils.bytesToHexString(result);
    }

    public static String decrypt(String seed, String encrypted) throws Exception
    {
        byte[] result = CipherUtils.decryptAES(CipherUtils.hexStringToBytes(encrypted), getKey(seed));
        return new String(result, CHARSET);
    }

    private static byte[] getKey(String seed) throws Exception
    {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(CHARSET));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return key;
    }
}
