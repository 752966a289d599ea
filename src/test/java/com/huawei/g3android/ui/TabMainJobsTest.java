/*
 * Each test logs in afresh in setUp by restarting the process, resetting the switch, starting the
 * host, setting up the login screen and calling AppHost.login, then builds TabMainActivity with
 * Robolectric. One test checks which child activity is current after radio-button clicks and after
 * synthetic horizontal swipes from fling. The other seeds the SettingInfo preferences with a draft
 * dated four days back and checks that starting the tab screen empties it. fling is public static
 * so that other test classes can swipe the same way.
 */
package com.huawei.g3android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.contact.ContactsActivity;
import com.huawei.g3android.ui.fee.FeeActivity;
import com.huawei.g3android.ui.login.LoginActivity;
import com.huawei.g3android.ui.setting.SettingActivity;
import com.huawei.g3android.ui.voip.CallLogActivity;
import com.huawei.g3android.util.DateTools;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.ShadowUniSwitch;

/**
 * The main tabs switch between call log, contacts, fee and settings by their buttons and by
 * flings; the main tabs also expire an old feedback draft.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMainJobsTest
{
    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        // The login screen is set up before AppHost.login is called, in the same order as
        // ContactsJobsTest.openTab.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void buttonsAndFlingsSwitchTheTabs() throws Exception
    {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // With no click, the screen opens on the call-log tab. The swipe checks below count
        // positions from this first tab.
        assertTrue(tabs.getCurrentActivity() instanceof CallLogActivity);

        tabs.findViewById(R.id.rb02).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof ContactsActivity);
        tabs.findViewById(R.id.rb03).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof FeeActivity);
        tabs.findViewById(R.id.rb04).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof SettingActivity);
        // The radio group must follow the current tab, with exactly the clicked button checked.
        assertTrue(((RadioButton) tabs.findViewById(R.id.rb04)).isChecked());
        assertFalse(((RadioButton) tabs.findViewById(R.id.rb03)).isChecked());

        // A swipe from x 300 to x 100 runs right to left, the direction that moves to the next
        // tab. On the last tab, settings, it changes nothing.
        fling(tabs, 300, 100);
        assertTrue(tabs.getCurrentActivity() instanceof SettingActivity);
        // A left-to-right swipe moves back one tab, and the rb03 button becomes checked to match.
        fling(tabs, 100, 300);
        assertTrue(tabs.getCurrentActivity() instanceof FeeActivity);
        assertTrue(((RadioButton) tabs.findViewById(R.id.rb03)).isChecked());
        tabs.findViewById(R.id.rb01).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof CallLogActivity);
        // On the first tab a backward swipe has nowhere to go, while the forward swipe that
        // follows reaches contacts.
        fling(tabs, 100, 300);
        assertTrue(tabs.getCurrentActivity() instanceof CallLogActivity);
        fling(tabs, 300, 100);
        assertTrue(tabs.getCurrentActivity() instanceof ContactsActivity);
    }

    @Test
    public void feedbackDraftOlderThanThreeDaysIsCleared() throws Exception
    {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("SettingInfo", 0);
        // The keys "draught" and "draugth_date" must match the spellings the screen reads. The
        // date is today minus four days in yyyy-MM-dd, which is past the three-day limit in the
        // test name.
        settings.edit().putString("draught", "通话有回声")
                .putString("draugth_date", DateTools.getFormatCurrentAdd(-4, "yyyy-MM-dd")).commit();
        Robolectric.buildActivity(TabMainActivity.class).setup();
        // The expired draft is overwritten with an empty string rather than removed, so the
        // default null is never returned here.
        assertEquals("", settings.getString("draught", null));
    }

    /**
     * Sends down, move and up events sharing one downTime t, with event times 0, 50 and 100 ms
     * later and y fixed at 200. The move sits at the midpoint, for example x 200 for a swipe from
     * 300 to 100.
     */
    public static void fling(TabMainActivity tabs, float fromX, float toX)
    {
        long t = SystemClock.uptimeMillis();
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }
}
