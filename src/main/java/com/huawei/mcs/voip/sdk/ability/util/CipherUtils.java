package com.huawei.mcs.voip.sdk.ability.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Class CipherUtils.
 */
public class CipherUtils
{
    /** The hex digits. */
    private static char[] letters =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    
    /** The Constant CHARSET_NAME. */
    public static final String CHARSET_NAME = "utf-8";

    /**
     * Gen random str.
     *
     * @param length
     *            the length
     * @return the string
     */
    public static String genRandomStr(int length)
    {
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[Math.max(16, (length + 1) / 2)];
        random.nextBytes(randomBytes);
        try
        {
            String randomStr = bytesToHexString(randomBytes);
            if (length < randomStr.length())
            {
                randomStr = randomStr.substring(0, length);
            }
            return randomStr;
        }
        catch (Exception e)
        {
            throw new RuntimeException("生成随机数出错：", e);
        }
    }

    /**
     * 将待转换的字符进行MD5变化并转换为大写（字符集）.
     *
     * @param source
     *            需要转换字符串
     * @param charsetName
     *            字符集，用于将字符串转换为字节数组。为空时，由系统选择缺省值
     * @return the string
     * @throws UnsupportedEncodingException
     *             the unsupported encoding exception
     * @throws GeneralSecurityException
     *             the general security exception
     */
    public static String md5ToUppercase(String source, String charsetName) throws UnsupportedEncodingException, GeneralSecurityException
    {
        byte[] in;
        if (charsetName != null && charsetName.trim().length() > 0)
        {
            in = source.getBytes(charsetName);
        }
        else
        {
            in = source.getBytes();
        }

        byte[] md5Bytes = md5(in);
        return bytesToHexString(md5Bytes);
    }

    /**
     * Bytes to hex string.
     *
     * @param bytes
     *            the bytes
     * @return the string
     */
    public static String bytesToHexString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            sb.append(letters[(bytes[i] >> 4) & 0x0F]).append(letters[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex string to bytes.
     *
     * @param hexString
     *            the hex string
     * @return the byte[], or null if the string is not valid hex
     */
    public static byte[] hexStringToBytes(String hexString)
    {
        if ((hexString.length() & 1) != 0)
        {
            hexString = "0" + hexString;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < hexString.length();)
        {
            try
            {
                String strHexVal = hexString.substring(i, i + 2);
                bytes[j++] = (byte) Short.parseShort(strHexVal, 16);
                i += 2;
            }
            catch (Exception e)
            {
                bytes = null;
                e.printStackTrace();
                break;
            }
        }
        return bytes;
    }

    /**
     * Md5.
     *
     * @param source
     *            the source
     * @return the byte[]
     * @throws GeneralSecurityException
     *             the general security exception
     */
    public static byte[] md5(byte[] source) throws GeneralSecurityException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        return digest.digest(source);
    }

    /**
     * Decrypt aes.
     *
     * @param hexSecret
     *            the hex secret
     * @param key
     *            the key
     * @param charsetName
     *            the charset name
     * @return the string
     * @throws UnsupportedEncodingException
     *             the unsupported encoding exception
     * @throws GeneralSecurityException
     *             the general security exception
     */
    public static String decryptAESToString(String hexSecret, String key, String charsetName) throws UnsupportedEncodingException,
            GeneralSecurityException
    {
        byte[] secretBytes = hexStringToBytes(hexSecret);
        if (secretBytes == null)
        {
            throw new GeneralSecurityException("Invalid hex secret");
        }
        byte[] resultBytes = decryptAES(secretBytes, key.getBytes(charsetName));
        return new String(resultBytes, charsetName);
    }

    /**
     * Decrypt aes.
     *
     * @param secret
     *            the secret
     * @param key
     *            the key
     * @return the byte[]
     * @throws GeneralSecurityException
     *             the general security exception
     */
    public static byte[] decryptAES(byte[] secret, byte[] key) throws GeneralSecurityException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(secret);
    }

    /**
     * Encrypt aes.
     *
     * @param source
     *            the source
     * @param key
     *            the key
     * @return the byte[]
     * @throws GeneralSecurityException
     *             the general security exception
     */
    public static byte[] encryptAES(byte[] source, byte[] key) throws GeneralSecurityException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(source);
    }
    /**
     * 编码BASE64为String
     *
     * @param arrByte the arr byte
     * @return the string
     */
    public static String encode(byte[] arrByte)
    {
        return encode(arrByte, Base64.DEFAULT);
    }

    /**
     * 编码BASE64为String
     *
     * @param arrByte the arr byte
     * @param flags the flags
     * @return the string
     */
    public static String encode(byte[] arrByte, int flags)
    {
        return arrByte == null ? null : Base64.encodeToString(arrByte, flags);
    }

    /**
     * 解码BASE64
     *
     * @param in the Base64 string
     * @return the byte[]
     * @throws IllegalArgumentException the illegal argument exception
     */
    public static byte[] decode(String in) throws IllegalArgumentException
    {
        return Base64.decode(in, Base64.DEFAULT);
    }

}
