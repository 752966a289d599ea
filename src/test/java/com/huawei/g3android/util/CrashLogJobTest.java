/*
 * Checks the crash-report path across two starts under Robolectric: after login, an exception
 * thrown on a plain thread reaches the default uncaught-exception handler, and the next
 * TabMainActivity shows an offer dialog. Accepting it opens UserFeedbackActivity with an
 * attachment, and sending that feedback must put the fixed content text and a zip holding the
 * exception's message on StubServer. Robolectric's started-activity queue carries the feedback
 * intent from the dialog to the test, so it is drained before the click.
 */
package com.huawei.g3android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;
import com.huawei.g3android.ui.setting.UserFeedbackActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import stubs.engine.ShadowUniSwitch;
import stubs.server.StubServer;

/**
 * An uncaught error is written to the error log by the handler MyApplication installs; at the
 * next start the tab screen offers to send it, and sending zips it into the feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogJobTest
{
    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void anUncaughtErrorIsLoggedAndSentWithTheFeedbackAtTheNextStart() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        // Registers 100000 blocks total, free and available for external and data storage, so
        // storage queries there report room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");

        // the handler before the app's would end the run, as it ends the process on a phone
        ReflectionHelpers.setField(Thread.getDefaultUncaughtExceptionHandler(), "ueHandler", null);
        // Thrown on its own thread so the error is uncaught there and goes to the default handler
        // instead of failing the test.
        Thread worker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                throw new IllegalStateException("a broken state");
            }
        });
        worker.start();
        // join returns after the thread has ended, and the handler runs on that thread before it
        // ends, so the log is written by now.
        worker.join();

        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The newest dialog after the tab screen's setup is taken as the send offer.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.tab_hasError_dialog_message),
                ((TextView) offer.findViewById(R.id.g3alertdialog_tv_message)).getText().toString());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the started-activity queue so the loop after the click sees only the intent the
        // positive button starts.
        while (null != app.getNextStartedActivity())
        {
        }
        offer.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        Intent next = null;
        // Polls up to 50 times 100 ms, five seconds, for that intent.
        for (int i = 0; i < 50 && null == next; i++)
        {
            AppHost.idle(100);
            next = app.getNextStartedActivity();
        }
        // Built from the captured intent so the screen sees what the dialog passed along; the
        // attachment row is then expected visible.
        ActivityController<UserFeedbackActivity> controller = Robolectric.buildActivity(UserFeedbackActivity.class, next)
                .setup();
        View attachment = controller.get().findViewById(R.id.userlayout_accessory);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        controller.get().findViewById(R.id.user_ok).performClick();
        // The lifecycle is run to destroy after sending; the loop then polls StubServer up to five
        // seconds for the upload.
        controller.pause().stop().destroy();
        for (int i = 0; i < 50 && StubServer.feedbacks().isEmpty(); i++)
        {
            AppHost.idle(100);
        }
        AppHost.idle(300);

        assertEquals("G3android 用户反馈内容：\n上次使用异常", StubServer.feedbacks().get(0).get("content"));
        ZipFile zip = new ZipFile(StubServer.feedbacks().get(0).get("file"));
        boolean logged = false;
        // Every entry is read in full; logged turns true if any entry's UTF-8 text holds the
        // exception's class and message.
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();)
        {
            InputStream in = zip.getInputStream(entries.nextElement());
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                text.write(buffer, 0, n);
            }
            logged |= text.toString("UTF-8").contains("IllegalStateException: a broken state");
        }
        zip.close();
        assertTrue(logged);
    }
}
