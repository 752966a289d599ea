/*
 * Encrypts or decrypts one file into another with AES in ECB mode with PKCS5 padding; encrypt and
 * decrypt share crypt and differ only in the cipher mode.
 */
package com.huawei.rcs.baseline.ability.util.zip;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts whole files with AES; the 128-bit key is the MD5 digest of the key text.
 */
public class AESCipher
{
    public void encrypt(String srcFile, String destFile, String key) throws Exception
    {
        crypt(Cipher.ENCRYPT_MODE, srcFile, destFile, key);
    }

    public void decrypt(String srcFile, String destFile, String key) throws Exception
    {
        crypt(Cipher.DECRYPT_MODE, srcFile, destFile, key);
    }

    private void crypt(int mode, String srcFile, String destFile, String key) throws Exception
    {
        // MD5 yields 16 bytes for any key text, so the key fits AES-128 whatever the text's
        // length.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("utf-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        InputStream in = new FileInputStream(srcFile);
        try
        {
            OutputStream out = new FileOutputStream(destFile);
            try
            {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    // update returns null while the input so far is too short to complete a block,
                    // e.g. after a 10-byte read, so the leftover waits for the next read or for
                    // doFinal.
                    byte[] part = cipher.update(buffer, 0, len);
                    if (null != part)
                    {
                        out.write(part);
                    }
                }
                // A wrong key or a damaged file fails here when decrypting.
                out.write(cipher.doFinal());
            }
            finally
            {
                // The output file is closed even when doFinal throws, keeping whatever was written
                // up to then.
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }
}
