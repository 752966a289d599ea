/*
 * Hashing, AES and encoding helpers: MD5 digests rendered as uppercase hex, random hex strings cut
 * from a hashed random int, hex-to-bytes parsing, AES/ECB/PKCS5Padding encryption and decryption,
 * and Android Base64 wrappers. decryptAESToString chains hexStringToBytes, decryptAES and charset
 * decoding. genRandomStr chains md5ToUppercase, md5 and bytesToHexString.
 */
package com.huawei.g3android.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils
{

    /**
     * Uppercase hex digit table, indexed by a 4-bit value from 0 to 15.
     */
    private static char[] letters = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * 生成随机字符串
     * @param length 指定生成的字符串长度
     * @return String 字符串
     */
    public static String genRandomStr(int length)
    {
        // 生成随机数
        SecureRandom random = new SecureRandom();

        int ranNum = random.nextInt();

        try
        {
            // The random int's decimal text is hashed to 32 hex characters. A length of 8 returns
            // the first 8, and a length of 32 or more returns all 32. A negative length makes
            // substring throw, which surfaces as the RuntimeException below.
            String result = md5ToUppercase(ranNum + "", "utf-8");
            if (length < result.length())
            {
                result = result.substring(0, length);
            }

            return result;
        }
        catch (Exception e)
        {
            throw new RuntimeException("生成随机数出错：", e);
        }
    }

    public static String md5ToUppercase(String source, String charsetName)
            throws UnsupportedEncodingException, GeneralSecurityException
    {
        byte[] input;
        // A null or blank charset name falls back to the platform default encoding.
        if (charsetName == null || charsetName.trim().length() <= 0)
        {
            input = source.getBytes();
        }
        else
        {
            input = source.getBytes(charsetName);
        }

        // 计算digest
        byte[] digest = md5(input);

        return bytesToHexString(digest);
    }

    /**
     * 将一个字节数组转换成十六进制字符串
     * @param bytes 字节数组
     * @return 转换后的十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 15 after the shift strips the sign extension of negative bytes: byte -1
            // shifts to -1, and -1 & 15 = 15, so the byte becomes "FF".
            sb.append(letters[(bytes[i] >> 4) & 15]).append(letters[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /**
     * 将一个十六进制字符串转换为byte字节数组
     * @param hexStr 十六进制字符串
     * @return 转换后的字节数组
     */
    public static byte[] hexStringToBytes(String hexStr)
    {
        // An odd-length string gets a leading zero so that digits pair up: "ABC" becomes "0ABC"
        // and yields {0x0A, (byte)0xBC}. Empty input yields an empty array.
        if ((hexStr.length() & 1) != 0)
            hexStr = "0" + hexStr;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0, j = 0; i < hexStr.length(); j++)
        {
            try
            {
                // Each pair is parsed as a short so that values from 128 to 255 fit before the
                // cast wraps them; "BC" parses to 188 and becomes -68. The index i advances inside
                // the substring call. A non-hex pair returns null instead of throwing.
                result[j] = (byte)Short.parseShort(hexStr.substring(i, i += 2), 16);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }

        }
        return result;
    }

    /**
     * 使用MD5对指定的字节数组做摘要计算，返回的摘要数据是字节数组
     * @param source 原始数据
     * @return MD5摘要数据
     * @throws GeneralSecurityException 
     */
    public static byte[] md5(byte[] source) throws GeneralSecurityException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] result = digest.digest(source);
        return result;
    }

    /**
     * 将十六进制密文解密为字符串
     * @param secureString
     * @param key
     * @param charsetName
     * @return
     * @throws UnsupportedEncodingException
     * @throws GeneralSecurityException
     */
    public static String decryptAESToString(String secureString, String key, String charsetName)
            throws UnsupportedEncodingException, GeneralSecurityException
    {
        // A null result means the hex parse failed; it is reported as a GeneralSecurityException,
        // so callers handle a single exception type.
        byte[] bcert = hexStringToBytes(secureString);
        if (bcert == null)
        {
            throw new GeneralSecurityException("密文不是有效的十六进制字符串");
        }

        // The key is the string's bytes in the same charset, so it must encode to 16, 24 or 32
        // bytes or cipher initialisation throws.
        byte[] resultBytes = decryptAES(bcert, key.getBytes(charsetName));

        return new String(resultBytes, charsetName);
    }

    public static byte[] decryptAES(byte[] cipherText, byte[] key) throws GeneralSecurityException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // ECB with PKCS5 padding takes no IV, so bytes from encryptAES decrypt here with the same
        // key bytes alone.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(cipherText);
    }

    public static byte[] encryptAES(byte[] source, byte[] key) throws GeneralSecurityException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(source);
    }

    public static String encode(byte[] arrByte)
    {
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
        return encode(arrByte, 0);
    }

    public static String encode(byte[] arrByte, int flag)
    {
        // Null input yields null rather than an exception.
        if (arrByte == null)
            return null;
        else
            return Base64.encodeToString(arrByte, flag);
    }

    public static byte[] decode(String arrByte) throws IllegalArgumentException
    {
        // Malformed Base64 input throws IllegalArgumentException.
        return Base64.decode(arrByte, Base64.DEFAULT);
    }
}
