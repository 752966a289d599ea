package com.huawei.g3android.ui.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.HostContacts;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.model.CallLogManager;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import stubs.engine.ShadowUniSwitch;

/**
 * Calls placed from the call log's keypad and calls raised on the engine stand-in, on
 * DialActivity, with its in-call controls.
 */
@RunWith(RobolectricTestRunner.class)
public class DialJobsTest
{
    /**
     * Indexed by digit value: dialFromKeypad maps '0'..'9' to 0..9 through c - '0', so a character
     * other than those digits would fall outside the array.
     */
    private static final int[] KEYS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    /**
     * Set by each login() and kept static so a test can later pause and resume the same tab host,
     * which makes the call log reload.
     */
    private static ActivityController<TabMainActivity> tab;

    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        HostContacts.install();
        HostContacts.addContact("李雷", "LI 李 LEI 雷", new String[] {"13912340001"});
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    /** Logs in as the user would and waits until VoIP is registered; returns the call log tab. */
    private static CallLogActivity login() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        tab = Robolectric.buildActivity(TabMainActivity.class).setup();
        for (int i = 0; i < 30 && voip().getLoginState() != 1; i++)
        {
            AppHost.idle(100);
        }
        assertEquals(1, voip().getLoginState());
        // The call log is the tab host's child activity with id "A"; the cast fails if another
        // activity is in that slot.
        return (CallLogActivity) tab.get().getLocalActivityManager().getActivity("A");
    }

    private static DialActivity dialFromKeypad(CallLogActivity callLog, String number)
    {
        View keyboard = callLog.findViewById(R.id.call_log_activity_keyboard);
        for (char c : number.toCharArray())
        {
            // Each digit is a real button click, so the number builds up in the keypad as a user
            // would type it.
            keyboard.findViewById(KEYS[c - '0']).performClick();
        }
        keyboard.findViewById(R.id.dialCall).performClick();
        // Returns the activity the dial click started; the cast assumes it is the call screen.
        return (DialActivity) AppHost.launchNext();
    }

    /** Acting as the system: launches the call screen once the app starts it. */
    private static DialActivity launchedDial() throws InterruptedException
    {
        // A one-slot array lets the lambda store the launched activity, since a lambda may only
        // capture effectively final locals.
        final Activity[] next = new Activity[1];
        AppHost.until(() -> null != (next[0] = AppHost.launchNext()));
        return (DialActivity) next[0];
    }

    private static IG3VoipLogic voip()
    {
        return (IG3VoipLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(IG3VoipLogic.class);
    }

    private static boolean isWav(File file) throws Exception
    {
        // Twelve bytes cover "RIFF" at offset 0 and "WAVE" at offset 8, the layout
        // ShadowUniSwitch.writeWav writes first; a file shorter than that gives false.
        byte[] head = new byte[12];
        FileInputStream in = new FileInputStream(file);
        int n = in.read(head);
        in.close();
        return n == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF") && new String(head, 8, 4, "US-ASCII").equals("WAVE");
    }

    private static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void keypadCallRingsTalksAndHangsUp() throws Exception
    {
        CallLogActivity callLog = login();
        DialActivity dial = dialFromKeypad(callLog, "10086");
        AppHost.idle(300);
        // ringing: placed, not yet talking, so muting is refused
        assertEquals("10086", text(dial, R.id.tv_name));
        dial.findViewById(R.id.dial_ll_sound_off).performClick();
        assertEquals(dial.getString(R.string.open_mute), ShadowToast.getTextOfLatestToast());
        // The timer shows 00:01 to 00:09 only once talking has begun and at least a second has
        // passed.
        AppHost.until(() -> text(dial, R.id.tv_time).matches("00:0[1-9]"));

        // Kept so the wait below can tell the add-contact offer from any dialog shown earlier.
        final Dialog before = ShadowDialog.getLatestDialog();
        dial.findViewById(R.id.big_over_call).performClick();
        AppHost.until(() -> before != ShadowDialog.getLatestDialog());
        // an unknown number: the app offers to add it to the contacts; cancel closes the screen
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_negativeButton).performClick();
        assertTrue(dial.isFinishing());
        SingleCallLog last = CallLogManager.getInstance().getCallLog();
        assertEquals("10086", last.getPhoneNumber());
        assertEquals(2, last.getCallLogType());

        // back in front, the call log tab queries the network call log again: the call is its newest row
        tab.pause().resume();
        ListView list = (ListView) callLog.findViewById(R.id.list);
        // Item 0 is the newest row; the wait repeats until the network query has filled the
        // adapter.
        AppHost.until(() -> "10086".equals(((PersonalCallLog) list.getAdapter().getItem(0)).getPhoneNumber()));

        // another unknown number: Back closes the offer, then the ended call's screen
        DialActivity again = dialFromKeypad(callLog, "10010");
        AppHost.until(() -> text(again, R.id.tv_time).matches("00:0[1-9]"));
        final Dialog ended = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.big_over_call).performClick();
        AppHost.until(() -> ended != ShadowDialog.getLatestDialog());
        // Back goes first to the dialog and only then, as a key event on the activity, to the call
        // screen, which must then be finishing.
        ShadowDialog.getLatestDialog().onBackPressed();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void incomingCallIsAnsweredOrRejected() throws Exception
    {
        login();
        ShadowUniSwitch.raiseIncomingCall("13912340001");
        final DialActivity dial = launchedDial();
        assertEquals(dial.getString(R.string.into_calling), text(dial, R.id.tv_time));
        // The name comes from the contact added in setUp, matched by number.
        assertEquals("李雷", text(dial, R.id.tv_name));
        assertEquals(View.VISIBLE, dial.findViewById(R.id.bottom_incomingcall).getVisibility());
        dial.findViewById(R.id.answer_call).performClick();
        AppHost.until(() -> text(dial, R.id.tv_time).matches("00:0[1-9]"));
        assertEquals(View.VISIBLE, dial.findViewById(R.id.bottom_incall).getVisibility());
        dial.findViewById(R.id.big_over_call).performClick();
        AppHost.until(dial::isFinishing);

        // an unknown caller, rejected: the closed screen offers nothing afterwards
        ShadowUniSwitch.raiseIncomingCall("13700000000");
        final DialActivity rejected = launchedDial();
        // Kept so the end of the test can show that no add-contact offer followed the rejected
        // call.
        Dialog before = ShadowDialog.getLatestDialog();
        rejected.findViewById(R.id.reject_call).performClick();
        assertTrue(rejected.isFinishing());
        assertFalse(voip().isCalling());
        AppHost.until(rejected::isDestroyed);
        // A second of idling gives any late dialog time to appear before the check that none did.
        AppHost.idle(1000);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inCallControlsReachTheEngine() throws Exception
    {
        DialActivity dial = dialFromKeypad(login(), "13912340001");
        AppHost.idle(1000);

        dial.findViewById(R.id.dial_ll_speaker_switch).performClick();
        assertEquals(1, ShadowUniSwitch.getPlaybackIndex());
        dial.findViewById(R.id.dial_ll_speaker_switch).performClick();
        assertEquals(0, ShadowUniSwitch.getPlaybackIndex());

        dial.findViewById(R.id.dial_ll_sound_off).performClick();
        assertTrue(ShadowUniSwitch.isMuted());
        dial.findViewById(R.id.dial_ll_sound_off).performClick();
        assertFalse(ShadowUniSwitch.isMuted());

        dial.findViewById(R.id.dial_ll_keyboard_switch).performClick();
        dial.findViewById(R.id.btn_dialpad_key5_id).performClick();
        dial.findViewById(R.id.btn_dialpad_key_star_id).performClick();
        assertEquals("510", ShadowUniSwitch.getDtmf());
        assertEquals("李雷-5*", text(dial, R.id.tv_name));

        // record: the WAV file is named after the contact and number in the account's record folder
        dial.findViewById(R.id.dial_ll_record_switch).performClick();
        assertEquals(dial.getString(R.string.record_stop), text(dial, R.id.dial_tv_iconrecord));
        AppHost.idle(500);
        dial.findViewById(R.id.dial_ll_record_switch).performClick();
        // The toast is the save-file text followed by the path, so cutting off that prefix leaves
        // the path.
        String saved = ShadowToast.getTextOfLatestToast().substring(dial.getString(R.string.record_save_file).length());
        assertTrue(saved, saved.matches(".*/13800138000/voip/record/audio/李雷\\(13912340001\\)_\\d{4}\\.wav"));
        assertTrue(isWav(new File(saved)));

        // when the numbered names run out the user is asked for one
        RuntimeEnvironment.getApplication().getSharedPreferences("13800138000", Context.MODE_PRIVATE).edit()
                .putInt("13912340001", 10000).commit();
        dial.findViewById(R.id.dial_ll_record_switch).performClick();
        AppHost.idle(500);
        dial.findViewById(R.id.dial_ll_record_switch).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_edit)).setText("meeting");
        rename.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        // The renamed recording lands in the same folder as the first one, named from the typed
        // text plus .wav.
        File named = new File(new File(saved).getParentFile(), "meeting.wav");
        assertTrue(isWav(named));
        assertEquals(dial.getString(R.string.record_save_file) + named.getPath(), ShadowToast.getTextOfLatestToast());

        ShadowUniSwitch.reportNetQuality(3.5f);
        AppHost.until(() -> dial.getString(R.string.call_net_quality_value_good)
                .equals(text(dial, R.id.tv_net_quality_value)));
    }
}
