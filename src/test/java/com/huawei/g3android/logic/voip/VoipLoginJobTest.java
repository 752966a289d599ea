package com.huawei.g3android.logic.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.engine.ShadowUniSwitch;

/**
 * After the AAS login the screen's handler logs in to VoIP, through MVApi, CallManager and
 * FastVoIP down to the engine; a refused registration is retried on G3VoipLogic's schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipLoginJobTest
{
    private G3VoipLogic voip;

    @Before
    public void setUp() throws Exception
    {
        // Cleared before the restart, so no refusal code or registration carries over from an
        // earlier test.
        ShadowUniSwitch.reset();
        AppProcess.restart();
        AppHost.start("g3version_current.xml");
        // Fetched after AppProcess.restart, so it is the logic bound to this test's Application.
        voip = (G3VoipLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(IG3VoipLogic.class);
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void loginSuccessRegistersVoip() throws Exception
    {
        // The screen is set up before logging in, because the handler that starts VoIP after the
        // AAS login belongs to it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        AppHost.idle(500);
        assertTrue(ShadowUniSwitch.isRegistered());
        assertEquals(1, voip.getLoginState());
    }

    @Test
    public void refusedRegistrationIsRetriedAfterTwoSeconds() throws Exception
    {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // acting as the system: the app's task is the one in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(login, LoginActivity.class);
        // Without this list the ActivityManager shadow reports no running task with LoginActivity
        // on top.
        shadowOf((ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // 403 makes the engine refuse registration; 0 below lets the next attempt succeed.
        ShadowUniSwitch.refuseRegistration(403);
        AppHost.login("13800138000", "g3pass123");
        AppHost.idle(500);
        assertFalse(ShadowUniSwitch.isRegistered());
        assertEquals(3, voip.getLoginState());

        ShadowUniSwitch.refuseRegistration(0);
        // Counting from login, no retry has registered after 1.5 s of looper time, and one has by
        // 3 s, which brackets the two-second retry.
        AppHost.idle(1000);
        assertFalse(ShadowUniSwitch.isRegistered());
        AppHost.idle(1500);
        assertTrue(ShadowUniSwitch.isRegistered());
        assertEquals(1, voip.getLoginState());
    }

    @Test
    public void resultOfARegistrationCancelledByLogoutIsIgnored() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        AppHost.idle(500);
        voip.logout();
        // a new registration is under way when the network goes and the app logs out of VoIP
        voip.loginVoip();
        voip.logout();
        AppHost.idle(500);
        assertEquals(0, voip.getLoginState());
        assertFalse(ShadowUniSwitch.isRegistered());
    }
}
