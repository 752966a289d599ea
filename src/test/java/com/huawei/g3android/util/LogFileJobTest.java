package com.huawei.g3android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.huawei.rcs.baseline.ability.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

/**
 * J31: Logger writes today's dated log file on external storage; ClearLog removes an old log_
 * folder and keeps today's.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFileJobTest
{
    @Test
    public void loggerWritesTodaysFileAndClearLogDropsOldFolders() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Logger.setLogPath("G3_Android/logs_sdcard/applog/");
        Logger.i("LogFileJobTest", "written to the dated file");

        File applog = new File(Environment.getExternalStorageDirectory(), "G3_Android/logs_sdcard/applog");
        File today = new File(applog, "log_" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        boolean written = false;
        for (File log : today.listFiles())
        {
            Scanner scanner = new Scanner(log, "utf-8").useDelimiter("\\A");
            written |= scanner.next().contains("LogFileJobTest: written to the dated file");
            scanner.close();
        }
        assertTrue(written);

        File old = new File(applog, "log_20000101");
        old.mkdirs();
        new File(old, "app.log").createNewFile();
        assertTrue(old.isDirectory());
        ClearLog.clear(applog.getPath());
        assertFalse(old.exists());
        assertTrue(today.isDirectory());
    }
}
