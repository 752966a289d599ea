/*
 * Checks that the auto-reject toggle on the settings tab starts off, is saved under the logged-in
 * account in the SettingInfo preferences, and reaches the engine switch as 1 when on and 2 when
 * off. The engine value is read back from ShadowUniSwitch after each step, so the test sees
 * exactly what the app passed down.
 */
package com.huawei.g3android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TabActivity;
import android.content.Context;
import android.widget.ToggleButton;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.ShadowUniSwitch;

/**
 * The settings' auto-reject toggle is stored for the account and sent to the engine, which
 * then turns incoming calls away.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRejectJobTest
{
    /**
     * The process and the recorded switch state are cleared before the host starts, so the
     * asserted engine values come only from this test.
     */
    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void toggleIsStoredPerAccountAndSentToTheEngine() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        // The settings tab is the rb04 button of the tab bar, and its activity is held under the
        // key "D" in the local activity manager.
        TabActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        tab.findViewById(R.id.rb04).performClick();
        // Gives the tab switch and the post-login engine call time to finish before the toggle is
        // read.
        AppHost.idle(1000);
        SettingActivity settings = (SettingActivity) tab.getLocalActivityManager().getActivity("D");
        ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.settingAutorefused);
        assertFalse(toggle.isChecked());
        // sent after the VoIP login as well: off
        assertEquals(2, ShadowUniSwitch.getAutoReject());

        // The first click turns the toggle on; the preference key is the account number followed
        // by autoAnswer.
        toggle.performClick();
        assertTrue(settings.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE)
                .getBoolean("13800138000autoAnswer", false));
        assertEquals(1, ShadowUniSwitch.getAutoReject());

        // A second click turns it off again, and the engine gets 2, the same value it was sent
        // after login.
        toggle.performClick();
        assertEquals(2, ShadowUniSwitch.getAutoReject());
    }
}
