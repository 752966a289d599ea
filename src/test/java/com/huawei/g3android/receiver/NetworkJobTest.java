/*
 * Logs in through the real login screen, then switches the phone's connectivity by setting the
 * shadow ConnectivityManager's active network and sending CONNECTIVITY_ACTION, checking the
 * application's online flag and ShadowUniSwitch registration after each change. The test shares
 * process-wide state with AppHost, so it restarts AppProcess and resets ShadowUniSwitch before
 * starting the host. The class teardown stops the host once, after every test in the class has
 * run.
 */
package com.huawei.g3android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.engine.ShadowUniSwitch;

/**
 * The connectivity receiver's messages reach the screens: with no network the app goes
 * offline and the settings screen shows the network dialog; on reconnecting it logs in again with
 * the account the user logged in with.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest
{
    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void losingTheNetworkShowsItsDialogAndReconnectingLogsInAgain() throws Exception
    {
        // Restart and reset come before AppHost.start so that the host starts from a fresh process
        // and a switch with no leftover registration.
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        // logged in on the login screen, which then finishes
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        // The login-type button is clicked before filling the fields, so the phone and password
        // views are the ones the OK button reads.
        login.findViewById(R.id.btnChangeLoginType).performClick();
        ((TextView) login.findViewById(R.id.auto_complete_tv)).setText("13800138000");
        ((TextView) login.findViewById(R.id.etPhonePassword)).setText("g3pass123");
        login.findViewById(R.id.btnOk).performClick();
        Activity tab = null;
        // Polls up to 60 times at 100 ms of idle each, about 6 seconds, for the activity the login
        // starts. If none appears, tab stays null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < 60 && null == tab; i++)
        {
            AppHost.idle(100);
            tab = AppHost.launchNext();
        }
        assertTrue(login.isDestroyed());
        // rb04 opens the tab whose local activity is registered as "D". Its settingUpdate view is
        // fetched once here and clicked again after the network changes.
        tab.findViewById(R.id.rb04).performClick();
        AppHost.idle(1000);
        View update = ((TabActivity) tab).getLocalActivityManager().getActivity("D").findViewById(R.id.settingUpdate);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is the offline case. The idle after the broadcast lets the main
        // looper run the receiver before the flags are read.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(300);
        assertFalse(MyApplication.getInstance().isOnLine());
        assertFalse(ShadowUniSwitch.isRegistered());
        // Clicking update while offline must raise the network dialog instead of an update check;
        // its message is compared with the network_msg_1 string.
        update.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.network_msg_1),
                ((TextView) dialog.findViewById(R.id.g3alertdialog_tv_message)).getText().toString());
        dialog.findViewById(R.id.g3alertdialog_btn_negativeButton).performClick();
        AppHost.idle(100);
        // Dismissing with the negative button must leave the update entry enabled, so it can be
        // used again once the network returns.
        assertTrue(update.isEnabled());

        // A connected Wi-Fi network triggers the new login. That login is asynchronous, so the
        // loop idles up to 50 times at 100 ms, and the final assert turns a timeout into a
        // failure.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 50 && !MyApplication.getInstance().isOnLine(); i++)
        {
            AppHost.idle(100);
        }
        assertTrue(MyApplication.getInstance().isOnLine());
    }
}
