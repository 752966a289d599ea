/*
 * Checks the log housekeeping at start: the test builds log folders under G3_Android/logs_sdcard,
 * an sdk.log and an "sdklog" preference naming an earlier day, then logs in and opens the tab
 * screen. It waits for the stale folders to go, then expects today's folder kept and sdk.log moved
 * under a folder named for yesterday.
 */
package com.huawei.g3android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * At the app's start the log folders on external storage are trimmed (old, future and stray
 * folders go, today's stays) and the SDK logs of an earlier day are moved into a dated folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFileJobTest
{
    @Before
    public void setUp()
    {
        AppProcess.restart();
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void theAppsStartTrimsTheLogsAndMovesTheSdkLogs() throws Exception
    {
        AppHost.start("g3version_current.xml");
        File logs = new File(Environment.getExternalStorageDirectory(), "G3_Android/logs_sdcard");
        File applog = new File(logs, "applog");
        File today = new File(applog, "log_" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // One folder dated in the past, one in the future and one whose name is no date; all three
        // must be removed.
        File[] stale = {new File(applog, "log_20000101"), new File(applog, "log_29991231"), new File(applog, "junk")};
        for (File dir : stale)
        {
            dir.mkdirs();
        }
        today.mkdirs();
        File sdkLog = new File(logs, "sdklog/sdk.log");
        sdkLog.getParentFile().mkdirs();
        sdkLog.createNewFile();
        // The stored day 20000101 marks the SDK log as belonging to an earlier day than today.
        RuntimeEnvironment.getApplication().getSharedPreferences("sdklog", 0).edit().putInt("day", 20000101).commit();

        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        Robolectric.buildActivity(TabMainActivity.class).setup();
        // Polls up to 100 times 100 ms, ten seconds, while any stale folder still exists.
        for (int i = 0; i < 100 && (stale[0].exists() || stale[1].exists() || stale[2].exists()); i++)
        {
            AppHost.idle(100);
        }
        for (File dir : stale)
        {
            assertFalse(dir.getName(), dir.exists());
        }
        assertTrue(today.isDirectory());
        assertFalse(sdkLog.exists());
        // Yesterday is now minus 86400000 ms, 24 hours, formatted as yyyyMMdd like the other
        // folder names.
        assertTrue(new File(sdkLog.getParentFile(), "log_" + new SimpleDateFormat("yyyyMMdd")
                .format(new Date(System.currentTimeMillis() - 86400000L)) + "/sdk.log").exists());
    }
}
