package com.huawei.rcs.baseline.ability.util.zip;

import android.os.Environment;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class is used to zip files or folders into one zip file, unzip zip
 * files, and split a single file into several zip parts and join them again.
 */

public class ZipUtil
{
    static final String TAG = "ZipUtil";
    
    /**
     * Zip a file or folder to one whole zip file.
     * 
     * @return Return true for success, otherwise get false.
     * @param zipBeforePath
     *            the file or folder path that to be zipped.
     * @param zipAfterPath
     *            the path of the zip file to create.
     */
    public boolean zip(String zipBeforePath, String zipAfterPath)
    {
        boolean isSuccess = false;
        try
        {
            // mkdirFiles creates missing parent folders and the target file before the stream
            // opens it.
            ZipOutputStream zos = new ZipOutputStream(
                    new FileOutputStream(mkdirFiles(zipAfterPath)));
            fileZip(zos, new File(zipBeforePath));
            zos.close();
            isSuccess = true;
        }
        catch (Exception e)
        {
            isSuccess = false;
            Logger.e(TAG, "Zip file  fail" + e.toString());
        }
        return isSuccess;
    }
    
    /**
     * Zip several files or folders given as a List<File> into one zip file.
     * 
     * @return Return true for success, otherwise get false.
     * @param zipBeforeFile
     *            the files that are to be zipped.
     * @param zipAfterFile
     *            the zipped path.
     */
    public boolean zipMultFile(List<File> zipBeforeFile, String zipAfterFile)
    {
        boolean isSuccess = false;
        try
        {
            ZipOutputStream zos = new ZipOutputStream(
                    new FileOutputStream(mkdirFiles(zipAfterFile)));
            // Each item's own name is its top-level entry prefix, so two items with the same name
            // produce a duplicate entry; ZipOutputStream rejects that and the call returns false.
            for (File f : zipBeforeFile)
            {
                directoryZip(zos, f, f.getName());
            }
            zos.close();
            isSuccess = true;
        }
        catch (Exception e)
        {
            isSuccess = false;
            Logger.e(TAG, "Zip file  fail" + e.toString());
        }
        return isSuccess;
    }
    
    /**
     * Unzip all entries of a zip file into a folder.
     * 
     * @return Return true for success, otherwise get false.
     * @param zipFile
     *            the zip file path.
     * @param saveFile
     *            the folder path that is unzipped to.
     */
    public boolean unZipMultFile(String zipFile, String saveFile)
    {
        boolean isSuccess = false;
        File saveDir = new File(saveFile);
        // File.delete removes only a file or an empty folder, so a folder with content stays and
        // matching entries are overwritten.
        if (saveDir.exists())
        {
            saveDir.delete();
        }
        File dir = new File(saveFile);
        if (!dir.exists() && !dir.mkdirs())
        {
            Logger.i(TAG, "Unzip file mkdirs fail");
            return isSuccess;
        }
        // Entry names are appended after a separator, e.g. "out" and "a.txt" give "out/a.txt"
        // rather than "outa.txt".
        if (!saveFile.endsWith(File.separator))
        {
            saveFile = saveFile + File.separator;
        }
        ZipFile zipmultfile = null;
        try
        {
            zipmultfile = new ZipFile(zipFile);
            for (Enumeration<?> entries = zipmultfile.entries(); entries.hasMoreElements();)
            {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                InputStream in = zipmultfile.getInputStream(entry);
                String entryPath = saveFile + entry.getName();
                File multfile = new File(entryPath);
                // Rejects entries such as "../x" that resolve outside the target folder; the whole
                // call then returns false, and entries already written stay on disk.
                if (!isInsideDir(dir, multfile))
                {
                    in.close();
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                // A folder entry is made as a folder; it has no content to copy.
                if (entry.isDirectory())
                {
                    in.close();
                    multfile.mkdirs();
                    continue;
                }
                // Parent folders are made per entry because the archive need not list a folder
                // entry before its files.
                if (!multfile.exists())
                {
                    File parent = multfile.getParentFile();
                    if (!parent.exists())
                    {
                        parent.mkdirs();
                    }
                    multfile.createNewFile();
                }
                OutputStream out = new FileOutputStream(multfile);
                try
                {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, len);
                    }
                }
                finally
                {
                    out.close();
                }
                in.close();
            }
            isSuccess = true;
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Closing the ZipFile also closes any entry stream still open after a failure.
            if (zipmultfile != null)
            {
                try
                {
                    zipmultfile.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return isSuccess;
    }
    
    /**
     * @return Return true for success, otherwise get false.
     * @param unZipBeforePath
     *            the zip file path.
     * @param unZipAfterPath
     *            the file path that the entries are unzipped to.
     */
    public boolean unZip(String unZipBeforePath, String unZipAfterPath)
    {
        boolean isSuccess = false;
        try
        {
            @SuppressWarnings("resource")
            ZipInputStream zis = new ZipInputStream(new FileInputStream(unZipBeforePath));
            File saveDir = new File(unZipAfterPath);
            if (saveDir.exists())
            {
                saveDir.delete();
            }
            File file = new File(unZipAfterPath);
            // The parent is null for a bare relative name, and then no folders are created.
            File parent = file.getParentFile();
            // Ensure the parent paths exist
            if (parent != null && !parent.exists())
            {
                if (!parent.mkdirs())
                    return isSuccess;
            }
            // Unzip the files by files
            fileUnZip(zis, file);
            zis.close();
            isSuccess = true;
        }
        catch (Exception e)
        {
        }
        return isSuccess;
    }
    
    /**
     * To creat zip file stream according to files
     * 
     * @param out
     *            the ziped stream
     * @param f
     *            the file will be zipped
     * @param base
     *            the base path that will be zipped
     * @throws Exception
     */
    private void directoryZip(ZipOutputStream out, File f, String base) throws Exception
    {
        if (f.isDirectory())
        {
            File[] fl = f.listFiles();
            // The top folder that zip() passes with an empty base gets no entry of its own.
            if (base.length() > 0)
            {
                out.putNextEntry(new ZipEntry(base + "/"));
            }
            // An empty base keeps child names unprefixed, e.g. "a.txt" rather than "/a.txt".
            base = base.length() == 0 ? "" : base + "/";
            // listFiles returns null for an unreadable folder; the resulting exception makes the
            // public caller return false.
            for (File file : fl)
            {
                directoryZip(out, file, base + file.getName());
            }
        }
        else
        {
            // Entry names always use "/" between levels, whatever File.separator is, as the zip
            // format expects.
            out.putNextEntry(new ZipEntry(base));
            FileInputStream fis = new FileInputStream(f);
            byte[] readByte = new byte[10 * 1024];
            int readLength = 0;
            while ((readLength = fis.read(readByte)) != -1)
            {
                out.write(readByte, 0, readLength);
            }
            fis.close();
        }
    }
    
    /**
     * To creat zip file stream according to single file
     * 
     * @param zos
     *            the ziped stream
     * @param file
     *            the file will be zipped
     * @throws Exception
     */
    private void fileZip(ZipOutputStream zos, final File file) throws Exception
    {
        if (file.isDirectory())
        {
            directoryZip(zos, file, "");
        }
        else
        {
            zos.putNextEntry(new ZipEntry(file.getName()));
            
            final FileInputStream fis = new FileInputStream(file);
            byte[] readByte = new byte[10 * 1024];
            int readLength = 0;
            while ((readLength = fis.read(readByte)) != -1)
            {
                zos.write(readByte, 0, readLength);
            }
            fis.close();
        }
    }
    
    /**
     * Unzip file by file
     * 
     * @param zis
     *            the ziped stream
     * @param file
     *            the file to be unzipped
     * @throws Exception
     */
    private void fileUnZip(ZipInputStream zis, File file) throws Exception
    {
        // Recurses once per entry, so the stack depth grows with the number of entries.
        ZipEntry zip = null;
        zip = zis.getNextEntry();
        if (zip == null)
            return;
        if (!zip.isDirectory())
        {
            if (file.exists())
            {
                if (!file.delete())
                {
                    Logger.e(TAG, "Unzip file delete fail");
                }
            }
            if (!file.createNewFile())
            {
                Logger.e(TAG, "Unzip file create fail");
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] b = new byte[1024 * 10];
            int readLength = 0;
            // ZipInputStream returns -1 at the end of the current entry, so only this entry's
            // bytes are copied.
            while ((readLength = zis.read(b)) != -1)
            {
                fos.write(b, 0, readLength);
            }
            fos.close();
            fileUnZip(zis, file);
        }
        else
        {
            if (!file.mkdirs())
            {
                Logger.e(TAG, "Unzip file mkdirs fail");
            }
            fileUnZip(zis, file);
        }
    }
    
    /**
     * Check whether a file lies inside a folder
     * 
     * @param dir
     *            the folder
     * @param file
     *            the file to check
     * @throws IOException
     */
    private static boolean isInsideDir(File dir, File file) throws IOException
    {
        // Canonical paths resolve ".", ".." and symbolic links before the prefix test.
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/out2" from matching "/data/out",
        // and the folder itself does not count as inside.
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
    
    /**
     * Creat file by file path
     * 
     * @param filepath
     *            the path of the file to create, including missing parent
     *            folders
     * @throws IOException
     */
    private File mkdirFiles(String filepath) throws IOException
    {
        File pathfiles = new File(filepath);
        if (!pathfiles.getParentFile().exists())
        {
            if (!pathfiles.getParentFile().mkdirs())
            {
                Logger.e(TAG, "Parentfile mkdirs fail");
            }
        }
        // createNewFile returns false for an existing file, which is still returned and then
        // truncated by FileOutputStream.
        if (!pathfiles.createNewFile())
        {
            Logger.e(TAG, "File create fail");
        }
        return pathfiles;
    }
    
    /**
     * Zip a file to some separate zip files of 10240 bytes of content each,
     * named after the file with the suffix ".zip.00" and a part number.
     * 
     * @param path
     *            the target file path.
     * @throws IOException
     */
    public void bundleZip(String path) throws IOException
    {
        final int bufflen = 1024;
        final int packageSize = 10240;
        int totalLen = 0;
        byte data[] = new byte[bufflen];
        File file = new File(path);
        FileInputStream fi = new FileInputStream(file);
        BufferedInputStream origin = new BufferedInputStream(fi, bufflen);
        ZipOutputStream out = null;
        int count = 0;
        
        while ((count = origin.read(data, 0, bufflen)) != -1)
        {
            // A new part starts each time the counted length reaches a multiple of 10240, which is
            // every 10 reads of 1024.
            if (totalLen % packageSize == 0)
            {
                String name =
                        new StringBuilder().append(file.getAbsolutePath()).append(".zip")
                                .append(".00").append((totalLen / packageSize + 1)).toString();
                FileOutputStream dest = new FileOutputStream(name);
                out = new ZipOutputStream(new BufferedOutputStream(dest));
                ZipEntry entry = new ZipEntry(file.getName());
                out.putNextEntry(entry);
            }
            out.write(data, 0, count);
            totalLen = totalLen + bufflen;
            // Closing here finishes a full part, and the close after the loop finishes the last,
            // partial one.
            if (totalLen % packageSize == 0 && totalLen != 0)
            {
                out.close();
            }
        }
        out.close();
        origin.close();
    }
    
    /**
     * Unzip files to a file. path will include all the zipped separate
     * files to be unzipped. The output is only one file, new.vcf on the
     * external storage.
     * 
     * @param path
     *            the array of zipped file paths.
     * @throws IOException
     */
    public void bundleUnzip(String[] path) throws IOException
    {
        final int bufflen = 1024;
        String outPutFilePathString = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/new.vcf";
        File file = new File(outPutFilePathString);
        BufferedOutputStream out =
                new BufferedOutputStream(new FileOutputStream(file));
        int count = 0;
        byte data[] = new byte[bufflen];
        for (int i = 0; i < path.length; i++)
        {
            File zipFile = new File(path[i]);
            if (!zipFile.exists())
            {
                continue;
            }
            FileInputStream fileInputStream =
                    new FileInputStream(zipFile.getAbsolutePath());
            ZipInputStream unzipfile = new ZipInputStream(fileInputStream);
            BufferedInputStream in = new BufferedInputStream(unzipfile);
            // Only the first entry of each part is read; bundleZip writes exactly one per part.
            ZipEntry entry = unzipfile.getNextEntry();
            entry.setMethod(ZipEntry.STORED);
            while ((count = in.read(data, 0, bufflen)) != -1)
            {
                out.write(data, 0, count);
            }
            in.close();
        }
        out.close();
    }
    
}
