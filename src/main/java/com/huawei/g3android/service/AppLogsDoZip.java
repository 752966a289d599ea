/*
 * Packs every .log file under the logs_sdcard and logs_phone folders of a source directory into
 * G3_Android.zip there, advancing a progress dialog as bytes are written. doZip is the entry
 * point: it deletes any old archive, runs fileToZip, then deletes audio.log and notifies the
 * UploadLogZip. The notice is sent only when zipping succeeded and Constants.isDialogCancel is
 * still false. The public fileToZip creates the shared zos stream and bufs buffer that the
 * recursive private overload and the per-file doZip use, so it must run first. copyDirectory and
 * copyFile copy .log trees separately and do not touch that state.
 */
package com.huawei.g3android.service;

import com.huawei.g3android.common.Constants;
import com.huawei.g3android.ui.basic.LogDownlaodProgress;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class AppLogsDoZip {

	private static final String TAG = "AppLogsDoZip";
	private String mZipSourcePath;
	/**
	 * Running byte count across all entries of one archive, reset by each doZip call.
	 */
	private int allLength = 0;
	private UploadLogZip mUploadLogZip;
	private LogDownlaodProgress progressDialog;
	private ZipOutputStream zos;
	private BufferedInputStream bis;

	byte[] bufs = null;

	public void doZip(LogDownlaodProgress mProgressDialog,
			UploadLogZip uploadLogZip, String zipSourcePath) {
		progressDialog = mProgressDialog;
		allLength = 0;
		mUploadLogZip = uploadLogZip;
		mZipSourcePath = zipSourcePath;
		Logger.i(TAG, "---------doZip start---------");
		String fileName = "G3_Android";
		// Pre-deleting matters because fileToZip writes nothing and returns false when the archive
		// already exists.
		File zipFile = new File(mZipSourcePath + "/G3_Android.zip");
		if (zipFile.exists()) {
			zipFile.delete();
		}

		// True when either log folder exists, because the recursive overload always returns true.
		boolean flag = fileToZip(mZipSourcePath, fileName);
		if (!Constants.isDialogCancel && flag) {
			File fileOutput = new File(mZipSourcePath + "/audio.log");
			if (fileOutput.exists()) {
				fileOutput.delete();
			}
			// instanceof is false for null, so a null uploader skips the completion callback.
			if (mUploadLogZip instanceof UploadLogZip) {
				allLength = 0;
				mUploadLogZip.logDownLoadComplete();
			}
		}
	}

	public boolean fileToZip(String sourceFilePath, String fileName) {
		boolean flag = false;
		FileOutputStream fos = null;
		File sourceFile = new File(sourceFilePath);
		if (!sourceFile.exists()) {
			Logger.i(TAG, "source file is no exists");
			return flag;
		}
		try {
			File zipFile = new File(sourceFilePath + "/G3_Android.zip");
			if (zipFile.exists()) {
				Logger.i(TAG, "source file has exists " + fileName
						+ ".zip and doZip again");
			} else {
				fos = new FileOutputStream(zipFile);
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
				// One 10240-byte buffer is reused for every entry and matches the read size in
				// doZip.
				bufs = new byte[10240];
				File logSdcard = new File(sourceFile, "logs_sdcard");
				if (logSdcard.exists())
					flag = fileToZip(logSdcard);
				File logPhone = new File(sourceFile, "logs_phone");
				if (logPhone.exists())
					flag = fileToZip(logPhone);
			}
		} catch (FileNotFoundException e) {
			// Checked I/O errors become unchecked, so doZip's caller sees a RuntimeException.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (null != bis)
					bis.close();
				if (null != zos)
					zos.close();
			} catch (ZipException e) {
				// No entry was written, so the archive is not usable.
				flag = false;
				// When closing zos fails, the file stream is closed here directly.
				try {
					if (null != fos)
						fos.close();
				} catch (IOException ex) {
					throw new RuntimeException(ex);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return flag;
	}

	private boolean fileToZip(File sourceFile) throws IOException {
		if (sourceFile.isDirectory()) {
			String[] arr = sourceFile.list();
			for (int i = 0; i < arr.length; i++) {
				fileToZip(new File(sourceFile, arr[i]));
			}
		} else {
			if ((sourceFile.getName()).endsWith(".log")) {
				doZip(sourceFile, bufs);
			}
		}
		// Returns true whether or not any .log file was found.
		return true;
	}

	private void doZip(File fileName, byte[] bufs) throws IOException {
		if (!Constants.isDialogCancel) {
			String filePath = fileName.getPath();
			int site = 0;
			// Entry names start at the first "G3", else "g3android", found after position 0;
			// "/sdcard/G3/logs_phone/a.log" gives "G3/logs_phone/a.log", and with no match the
			// full path is kept.
			if (filePath.indexOf("G3") > 0) {
				site = filePath.indexOf("G3");
			} else if (filePath.indexOf("g3android") > 0) {
				site = filePath.indexOf("g3android");
			}

			filePath = filePath.substring(site);
			ZipEntry zipEntry = new ZipEntry(filePath);
			zos.putNextEntry(zipEntry);
			// Held in a field so the finally block in fileToZip can close it if writing throws.
			bis = new BufferedInputStream(new FileInputStream(fileName), 10240);
			int read = 0;
			while ((read = bis.read(bufs, 0, 10240)) != -1) {
				zos.write(bufs, 0, read);
				allLength += read;
				// With ZIPLOGSIZE20 the progress unit is 100 bytes: 250000 bytes written shows
				// 2500, capped at the dialog's maximum.
				if (Constants.ZIPLOGSIZE20) {
					if (allLength / 100 <= progressDialog.getMax()) {
						progressDialog.setProgress(allLength / 100);
					} else {
						progressDialog.setProgress(progressDialog.getMax());
					}
				} else {
					if (allLength <= progressDialog.getMax()) {
						progressDialog.setProgress(allLength);
					} else {
						progressDialog.setProgress(progressDialog.getMax());
					}
				}
				// Checked after each chunk; the current entry stays partly written, and later
				// files are skipped by the check at the top.
				if (Constants.isDialogCancel) {
					break;
				}
			}
			bis.close();
			return;
		}
	}

	/**
	 * Mirrors the tree depth-first, creating each folder before its children, and copies only .log
	 * files.
	 */
	public void copyDirectory(File sourceDir, File destDir) throws IOException {
		if (sourceDir.isDirectory()) {
			if (!destDir.exists())
				destDir.mkdir();
			String[] arr = sourceDir.list();
			for (int i = 0; i < arr.length; i++) {
				copyDirectory(new File(sourceDir, arr[i]), new File(destDir,
						arr[i]));
			}
		} else {
			if ((sourceDir.getName()).endsWith(".log")) {
				copyFile(sourceDir, destDir);
			}
		}
	}

	public void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] b = new byte[1024];
		int len;
		while ((len = in.read(b)) > 0) {
			out.write(b, 0, len);
		}
		in.close();
		out.close();
	}
}
