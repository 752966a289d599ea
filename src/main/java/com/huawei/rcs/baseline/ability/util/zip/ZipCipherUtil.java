/*
 * Runs two steps through a temporary zip with a random UUID name in java.io.tmpdir. encryptZip
 * zips the source into that file with ZipUtil.zip, then has AESCipher encrypt it to the
 * destination. decryptUnzip has AESCipher decrypt the source into the temp file, then unpacks it
 * with ZipUtil.unZip. Each call makes its own temp file, so calls share no state.
 */
package com.huawei.rcs.baseline.ability.util.zip;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.util.UUID;

/**
 * Zips then AES-encrypts, or decrypts then unzips, staging the middle zip in a randomly named file
 * in the app's temporary directory.
 */
public class ZipCipherUtil
{
    private static final String TAG = "ZipCipherUtil";
    
    public ZipCipherUtil()
    {
        
    }
    
    /**
     * Exceptions from the encryption step reach the caller, and the temp zip is then left for
     * deleteOnExit to remove.
     */
    public void encryptZip(String srcFile, String destfile, String keyStr)throws Exception 
    {
        File temp = new File(System.getProperty("java.io.tmpdir")
                + File.separator + UUID.randomUUID().toString() + ".zip");
        // This is registered before anything is written, so the file is still removed at JVM exit
        // if a later step throws.
        temp.deleteOnExit();
        ZipUtil zip = new ZipUtil();
        zip.zip(srcFile, temp.getAbsolutePath());
        
        AESCipher aesCipher = new AESCipher();
        aesCipher.encrypt(temp.getAbsolutePath(), destfile, keyStr);
        
        if (!temp.delete())
        {
            Logger.e(TAG, "Zip temp zip file delete fail");
        }
    }
    
    /**
     * Returns the unzip result, or false when either step throws. The temp file is deleted on both
     * paths.
     */
    public boolean decryptUnzip(String srcfile, String destfile, String keyStr)
    {
        File temp = new File(System.getProperty("java.io.tmpdir")
                + File.separator + UUID.randomUUID().toString() + ".zip");
        // Fallback cleanup, in case the explicit deletes below do not run or fail.
        temp.deleteOnExit();
        boolean result = false;
        try
        {
            AESCipher aesCipher = new AESCipher();
            aesCipher.decrypt(srcfile, temp.getAbsolutePath(), keyStr);
            
            ZipUtil zip = new ZipUtil();
            result = zip.unZip(temp.getAbsolutePath(), destfile);
            if (!temp.delete())
            {
                Logger.e(TAG, "Unzip temp zip file delete fail");
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "AES file  fail");
            // The exists check skips the delete when no temp file was written.
            if (temp.exists() && !temp.delete())
            {
                Logger.e(TAG, "Unzip temp zip file delete fail");
            }
            result = false;
        }
        
        return result;
    }
    
}
