/*
 * Drives the settings tab of a logged-in app through the floating call button, user feedback with
 * zipped logs, the update check, an update download with cancel, pause, continue and install, and
 * the about dialog. Each test restarts the process and resets the engine switch, and openSettings
 * then starts the host with a chosen version file, logs in and returns the settings activity held
 * under key "D". Results that come from background work are awaited through AppHost.until, polling
 * for a started activity, a newer dialog or some download progress. StubServer.apkChunkDelayMs is
 * static, so restore sets it back to 20 ms after every test.
 */
package com.huawei.g3android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.service.FloatViewService;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;
import com.huawei.g3android.ui.voip.DialActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipFile;

import stubs.engine.ShadowUniSwitch;
import stubs.server.StubServer;

/**
 * The floating window, feedback, update check and download, and about: each from the
 * settings tab of the logged-in app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest
{
    /**
     * Shadow of the application, used to pop the activities and services the app starts or stops,
     * one at a time in order.
     */
    private ShadowApplication app;

    @Before
    public void setUp()
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore()
    {
        // The download test raises the delay to 150 ms; since the field is static, the value would
        // otherwise carry into later tests.
        StubServer.apkChunkDelayMs = 20;
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    /**
     * The file name chooses what the server offers: g3version_current.xml gives no update,
     * g3version.xml a newer version for the download test.
     */
    private static SettingActivity openSettings(String updateFile) throws Exception
    {
        AppHost.start(updateFile);
        // the phone's free space, as the log zips check it
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        TabActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        tab.findViewById(R.id.rb04).performClick();
        // Waits for the tab switch before the activity under key "D" is fetched.
        AppHost.idle(300);
        return (SettingActivity) tab.getLocalActivityManager().getActivity("D");
    }

    /**
     * Each text helper finds the view under a root and reads its text; the dialog and activity
     * variants start from their window's decor view.
     */
    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id)
    {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(Activity activity, int id)
    {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(Dialog dialog, int id)
    {
        dialog.findViewById(id).performClick();
    }

    /**
     * Scans every window view the window manager holds for the one containing the floating button;
     * null when none does, which the test uses to see the button removed.
     */
    private static View floatButton(ShadowWindowManagerImpl windows)
    {
        for (View view : windows.getViews())
        {
            if (null != view.findViewById(R.id.setting_floatview))
            {
                return view.findViewById(R.id.setting_floatview);
            }
        }
        return null;
    }

    /** The activity the app starts next, once it has started one. */
    private Intent startedActivity() throws InterruptedException
    {
        // A one-element array lets the lambda store the intent it polled, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // Each poll consumes one queued started intent, so the first non-null one is returned and
        // is gone from the queue afterwards.
        AppHost.until(() -> null != (next[0] = app.getNextStartedActivity()));
        return next[0];
    }

    /** The dialog shown after the given one, once there is one. */
    private static Dialog dialogAfter(final Dialog before) throws InterruptedException
    {
        // Compares by identity: waits until the latest dialog is a different object from the one
        // given, which may be null if no dialog has shown yet.
        AppHost.until(() -> before != ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    private void drainStartedActivities()
    {
        // Empties the started-activity queue so the next read sees only what the following action
        // starts.
        while (null != app.getNextStartedActivity())
        {
        }
    }

    @Test
    public void floatWindowShowsOverHomeAndReturnsToTheCall() throws Exception
    {
        SettingActivity settings = openSettings("g3version_current.xml");
        AppHost.idle(1000);
        // the home screen is in front, as the phones of the app's time report it
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        home.activityInfo.name = "com.android.launcher.Launcher";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home.activityInfo.packageName, home.activityInfo.name);
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

        // Clears earlier started services so the next one read is the one started by the click.
        while (null != app.getNextStartedService())
        {
        }
        settings.findViewById(R.id.settingfloatview).performClick();
        Intent on = app.getNextStartedService();
        assertEquals(FloatViewService.class.getName(), on.getComponent().getClassName());
        // Builds the service from the recorded intent and runs onStartCommand with flags 0 and
        // start id 1.
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class, on).create()
                .startCommand(0, 1);
        final ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        // Polls until a window holding the floating button is present.
        AppHost.until(() -> null != floatButton(windows));
        View button = floatButton(windows);

        // a call comes in (its screen starts); the user goes home and taps the button
        ShadowUniSwitch.raiseIncomingCall("13912345678");
        // The incoming call starts its screen; that intent and any others are popped so the next
        // read follows the tap.
        startedActivity();
        drainStartedActivities();
        long t = SystemClock.uptimeMillis();
        // A down at (20, 20) and an up 50 ms later only one pixel away make a short tap on the
        // button.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 21, 21, 0));
        // The tap launches an activity that finishes at once and then starts the dial screen for
        // the incoming number.
        assertTrue(AppHost.launchNext().isFinishing());
        Intent next = app.getNextStartedActivity();
        assertEquals(DialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13912345678", next.getStringExtra("phone"));

        // off: the service is stopped and its button leaves the screen
        settings.findViewById(R.id.settingfloatview).performClick();
        // The second click sends the service a new intent, handled with start id 2, which leads to
        // a stop request.
        service.withIntent(app.getNextStartedService()).startCommand(0, 2);
        assertNotNull(app.getNextStoppedService());
        // Destroying the controller runs onDestroy, after which no window holds the button.
        service.destroy();
        assertNull(floatButton(windows));
    }

    @Test
    public void feedbackWithTheZippedLogsReachesTheServer() throws Exception
    {
        SettingActivity settings = openSettings("g3version_current.xml");
        // Empties the queue so startedActivity returns the feedback screen opened by the click.
        drainStartedActivities();
        settings.findViewById(R.id.settingUserBack).performClick();
        ActivityController<UserFeedbackActivity> controller = Robolectric.buildActivity(UserFeedbackActivity.class,
                startedActivity()).setup();
        UserFeedbackActivity feedback = controller.get();
        // The attachment label starts with the zip name followed by an opening bracket.
        assertTrue(text(feedback, R.id.usertext_accessory).startsWith("G3_Android.zip("));
        ((EditText) feedback.findViewById(R.id.user_content)).setText("通话时声音断续");
        // The counter is characters typed over the 255 limit: the seven-character text gives
        // 7/255.
        assertEquals("7/255", text(feedback, R.id.user_size));

        feedback.findViewById(R.id.user_ok).performClick();
        assertTrue(feedback.isFinishing());
        // The activity is taken through pause, stop and destroy before the success toast is
        // awaited.
        controller.pause().stop().destroy();
        AppHost.until(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first feedback the server received: content carries a fixed prefix and a line break
        // before the typed text, and file is a path to the uploaded zip.
        Map<String, String> received = StubServer.feedbacks().get(0);
        assertEquals("G3android 用户反馈内容：\n通话时声音断续", received.get("content"));
        ZipFile zip = new ZipFile(received.get("file"));
        assertTrue(zip.entries().nextElement().getName().endsWith(".log"));
        zip.close();
        // sent: the draft is not offered again
        assertEquals("", settings.getSharedPreferences("SettingInfo", 0).getString("draught", ""));
    }

    @Test
    public void aRefusedFeedbackOffersRetryWithTheDraft() throws Exception
    {
        SettingActivity settings = openSettings("g3version_current.xml");
        drainStartedActivities();
        settings.findViewById(R.id.settingUserBack).performClick();
        ActivityController<UserFeedbackActivity> controller = Robolectric.buildActivity(UserFeedbackActivity.class,
                startedActivity()).setup();
        ((EditText) controller.get().findViewById(R.id.user_content)).setText("无法登录");
        // the session's token is gone: the server refuses the feedback (code 101)
        MyApplication.getInstance().getLoginInfo().setToken("");
        // Captured before the click so dialogAfter waits for the retry dialog and not an older
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        controller.get().findViewById(R.id.user_ok).performClick();
        controller.pause().stop().destroy();
        Dialog retry = dialogAfter(before);
        assertEquals("上传不成功\n请重试", text(retry, R.id.g3alertdialog_tv_message));
        click(retry, R.id.g3alertdialog_btn_positiveButton);
        // Retry starts the feedback screen again with the typed text in the intent extra named
        // "extra".
        assertEquals("无法登录", app.getNextStartedActivity().getStringExtra("extra"));
        // The refused feedback never reached the server's list.
        assertTrue(StubServer.feedbacks().isEmpty());
    }

    @Test
    public void updateCheckSaysNoUpdateWhenTheServerIsNotNewer() throws Exception
    {
        SettingActivity settings = openSettings("g3version_current.xml");
        View row = settings.findViewById(R.id.settingUpdate);
        Dialog before = ShadowDialog.getLatestDialog();
        row.performClick();
        // The click shows the checking toast at once and disables the row until the answer's
        // dialog is closed.
        assertEquals(settings.getString(R.string.update_checking_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(row.isEnabled());
        Dialog dialog = dialogAfter(before);
        assertEquals(settings.getString(R.string.update_noneed_message), text(dialog, R.id.g3alertdialog_tv_message));
        click(dialog, R.id.g3alertdialog_btn_positiveButton);
        AppHost.idle(100);
        assertTrue(row.isEnabled());
    }

    @Test
    public void updateDownloadsWithProgressPauseContinueCancelAndInstalls() throws Exception
    {
        SettingActivity settings = openSettings("g3version.xml");
        // Slows each served chunk to 150 ms so the bar can be caught mid-way and paused.
        StubServer.apkChunkDelayMs = 150;
        AppHost.idle(1000);
        Dialog found = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.settingUpdate).performClick();
        found = dialogAfter(found);
        assertEquals(settings.getString(R.string.update_normalupdate_message), text(found, R.id.g3alertdialog_tv_message));
        View notes = found.findViewById(R.id.g3alertdialog_tv_message_updateinfo);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertTrue(((TextView) notes).getText().toString().contains("资费页显示本月通话时长"));
        click(found, R.id.g3alertdialog_btn_positiveButton);
        Dialog progress = awaitProgress(found);
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.g3progress_progressbar_customprogressBar);

        // cancel the first download
        drainStartedActivities();
        assertEquals(settings.getString(R.string.update_downloading), text(progress, R.id.g3progress_tv_title));
        // Progress strictly between 0 and 100 shows the download is under way and not yet done.
        int before = bar.getProgress();
        assertTrue(before > 0 && before < 100);
        click(progress, R.id.g3progress_btn_negativeButton);
        AppHost.idle(1000);
        assertFalse(progress.isShowing());
        // A cancelled download starts no installer.
        assertNull(app.getNextStartedActivity());

        // again: it goes on from where it stopped; pause, continue, then install
        settings.findViewById(R.id.settingUpdate).performClick();
        found = dialogAfter(progress);
        click(found, R.id.g3alertdialog_btn_positiveButton);
        progress = awaitProgress(found);
        bar = (ProgressBar) progress.findViewById(R.id.g3progress_progressbar_customprogressBar);
        // The second download goes on from the part already fetched, so its bar starts at or above
        // where cancel left it.
        assertTrue(bar.getProgress() >= before);
        click(progress, R.id.g3progress_btn_positiveButton);
        // After pause the positive button shows the continue text.
        assertEquals(settings.getString(R.string.update_continue), text(progress, R.id.g3progress_btn_positiveButton));
        // the chunk under way still lands; then the bar stands still
        int paused = -1;
        // Samples the bar every 500 ms, at most 20 times, until two readings match, since a chunk
        // in flight may still land after the pause.
        for (int i = 0; i < 20 && paused != bar.getProgress(); i++)
        {
            paused = bar.getProgress();
            AppHost.idle(500);
        }
        // The bar stopped short of 100 and does not move in another second.
        assertTrue(paused < 100);
        AppHost.idle(1000);
        assertEquals(paused, bar.getProgress());
        click(progress, R.id.g3progress_btn_positiveButton);
        final Dialog downloading = progress;
        // The progress dialog closes when the download completes; the latest dialog then offers to
        // install.
        AppHost.until(() -> !downloading.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.update_upgrade_now_message), text(done, R.id.g3alertdialog_tv_message));
        click(done, R.id.g3alertdialog_btn_positiveButton);
        AppHost.idle(100);
        Intent install = app.getNextStartedActivity();
        // The installer intent is a VIEW of the apk type, and the downloaded file must match the
        // server's apk in name and length.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File("stubs/server/data/G3Android/G3Android_1.1.apk").length(), apk.length());
        assertEquals("G3Android_1.1.apk", apk.getName());
    }

    /** The progress dialog that follows the given one, once it shows some progress. */
    private static Dialog awaitProgress(Dialog previous) throws InterruptedException
    {
        final Dialog progress = dialogAfter(previous);
        // A bar above zero means at least one chunk has arrived.
        AppHost.until(() -> 0 < ((ProgressBar) progress.findViewById(R.id.g3progress_progressbar_customprogressBar))
                .getProgress());
        return progress;
    }

    @Test
    public void aboutShowsTheVersion() throws Exception
    {
        SettingActivity settings = openSettings("g3version_current.xml");
        settings.findViewById(R.id.settingabout).performClick();
        // The about text is the app name, a line break, and the version label.
        assertEquals("G3通话\n版本：1.0", text(ShadowDialog.getLatestDialog(), R.id.setting_about_msg));
    }
}
