/*
 * Tests the call-log tab built from the server's call log joined with the phone's contacts: rows
 * grouped by number with contact names, the missed-call filter, taps, long presses and avatar
 * buttons on rows, keypad search by pinyin and digits, parsing of a raw log record, and the
 * relogin banner. Each test restarts the process, resets the engine, starts the host and installs
 * the host contacts; openCallLog then adds two contacts, logs in and waits until the list has
 * rows. rows() and dial() turn the call list and the search results into strings so a whole screen
 * is compared in one assert.
 */
package com.huawei.g3android.ui.voip;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.HostContacts;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.contact.IContactsLogic;
import com.huawei.g3android.logic.contact.WeiboContentBuilder;
import com.huawei.g3android.logic.contact.bean.CallLogRet;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.PersonalCallLog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import stubs.engine.ShadowUniSwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-log tab with the stand-in server's network call log, and its keypad search.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobsTest
{
    /**
     * Set by openCallLog and read by the helpers and tests after it runs.
     */
    private TabActivity tab;

    private CallLogActivity callLog;

    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        // Done per test, before openCallLog adds its contacts.
        HostContacts.install();
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    private static IG3VoipLogic voip()
    {
        // Fetches the VoIP logic from the app's logic registry by its interface.
        return (IG3VoipLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(IG3VoipLogic.class);
    }

    /** The phone's contacts, then log in and show the main tabs (the call log is tab A). */
    private void openCallLog(String account, String password) throws Exception
    {
        // The first contact is in the Friends group and the second in none; each name comes with
        // the pinyin spelling that keypad search matches.
        long friends = HostContacts.addGroup("Friends");
        HostContacts.addContact("李雷", "LI 李 LEI 雷", new String[] {"13912340001"}, friends);
        HostContacts.addContact("韩梅梅", "HAN 韩 MEI 梅 MEI 梅", new String[] {"13912340002"});
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login(account, password);
        tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        AppHost.idle(1000);
        callLog = (CallLogActivity) tab.getLocalActivityManager().getActivity("A");
        // the network call log has come
        final ListView list = (ListView) callLog.findViewById(R.id.list);
        // The network log arrives after login, so the test polls until the adapter has rows.
        AppHost.until(() -> null != list.getAdapter() && list.getAdapter().getCount() > 0);
    }

    /** Rows as "name-or-number count;". */
    private String rows()
    {
        ListView list = (ListView) callLog.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            PersonalCallLog p = (PersonalCallLog) list.getAdapter().getItem(i);
            // A row without a contact name shows its number; getSize is the count of calls grouped
            // in the row, 3 for the first contact here.
            sb.append(p.getName() != null ? p.getName() : p.getPhoneNumber()).append(' ').append(p.getSize()).append(';');
        }
        return sb.toString();
    }

    /** Picks entry 0 (all) or 1 (missed) of the filter drop-down. */
    private void filter(int entry) throws Exception
    {
        callLog.findViewById(R.id.dropdown_widget_ll).performClick();
        AppHost.idle(200);
        // The drop-down's pop-up list holds the filter entries; the child at the given index is
        // clicked.
        ListView pop = (ListView) callLog.getmDropDownPopWithTriangle().getView().findViewById(R.id.pop_lv);
        pop.getChildAt(entry).findViewById(R.id.contact_tv_groups_drop_down_item).performClick();
        AppHost.idle(200);
    }

    private static void touch(ListView list, int action, int row)
    {
        View child = list.getChildAt(row);
        // Sends the event at the centre of the given visible row, so the list's own tap and
        // long-press handling runs.
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0));
    }

    private static String smsNumber()
    {
        // Takes the next started activity and checks it is SENDTO; the scheme-specific part of its
        // sms URI is the number.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        return sms.getData().getSchemeSpecificPart();
    }

    @Test
    public void showsNetworkLogByNumberWithContactNamesAndFiltersMissed() throws Exception
    {
        openCallLog("13800138000", "g3pass123");
        // calllog.txt: three calls with 13912340001 (李雷), one each with the others, newest first
        assertEquals("李雷 3;韩梅梅 1;15000000003 1;18600000004 1;", rows());
        assertEquals(View.GONE, callLog.findViewById(R.id.call_log_activity_tv_nolog).getVisibility());

        // rb01 on the call log hides the keypad and brings back the filter title
        tab.findViewById(R.id.rb01).performClick();
        AppHost.idle(200);
        assertEquals(View.VISIBLE, callLog.findViewById(R.id.calllog_top_layout).getVisibility());
        filter(1);
        // The missed filter keeps only the row whose call was missed.
        assertEquals("18600000004 1;", rows());
        filter(0);
        assertEquals("李雷 3;韩梅梅 1;15000000003 1;18600000004 1;", rows());
    }

    @Test
    public void rowOpensHistoryAndCallsBackOrSendsSms() throws Exception
    {
        openCallLog("13800138000", "g3pass123");
        ListView list = (ListView) callLog.findViewById(R.id.list);

        // a tap on a row opens the details dialog with that number's history, once
        int shown = ShadowDialog.getShownDialogs().size();
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_UP, 0);
        AppHost.idle(200);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("李雷", ((TextView) details.findViewById(R.id.personaldetails_name)).getText().toString());
        assertEquals(3, ((ListView) details.findViewById(R.id.personaldetails_calllog_list)).getAdapter().getCount());
        details.findViewById(R.id.personaldetails_sendsms_button_icon).performClick();
        assertEquals("13912340001", smsNumber());

        // a long press opens the row's menu; SMS from it
        touch(list, MotionEvent.ACTION_DOWN, 1);
        // Holding the press 800 ms before the up makes it a long press.
        AppHost.idle(800);
        touch(list, MotionEvent.ACTION_UP, 1);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("韩梅梅", ((TextView) menu.findViewById(R.id.call_log_context_menu_tv_title)).getText().toString());
        menu.findViewById(R.id.call_log_context_menu_tv_sms).performClick();
        assertEquals("13912340002", smsNumber());

        // the avatar opens the row's buttons; call back dials through the engine
        list.getChildAt(0).findViewById(R.id.call_log_userpic).performClick();
        AppHost.idle(200);
        list.getChildAt(0).findViewById(R.id.Contact_contactinfoitem_pop_btn_CallBack).performClick();
        Activity dial = AppHost.launchNext();
        assertEquals("13912340001", dial.getIntent().getStringExtra("phone"));
        AppHost.until(() -> voip().isCalling());
        assertEquals("13912340001", voip().getPhoneNum());
        dial.findViewById(R.id.big_over_call).performClick();
        AppHost.idle(1000);
    }

    /** A record names the other party whatever the order of its attributes: an outgoing call its callee. */
    @Test
    public void networkRecordTakesTheCalleeOfAnOutgoingCallWhateverTheAttributeOrder() throws Exception
    {
        // The caller attribute comes before callee; with the account as caller the call is
        // outgoing, so the other party is the callee.
        String xml = "<result resultCode=\"0\"><record id=\"1\" caller=\"13800138000\" callee=\"13912340001\""
                + " logType=\"1\" time=\"20261217100000\" duration=\"30\" audioVideo=\"1\"/></result>";
        CallLogRet ret = WeiboContentBuilder.builCallLogRtn(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("13912340001", ret.getSingleCallLogs().get(0).getPhoneNumber());
    }

    /** Presses the keypad's digit keys, then returns the names of the contacts listed. */
    private String dial(String digits) throws Exception
    {
        // Key ids indexed by digit, so c - '0' picks the key: '5' gives index 5, btnFive.
        int[] keys = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive, R.id.btnSix,
            R.id.btnSeven, R.id.btnEight, R.id.btnNine};
        for (char c : digits.toCharArray())
        {
            callLog.findViewById(keys[c - '0']).performClick();
        }
        AppHost.idle(300);
        ListView found = (ListView) callLog.findViewById(R.id.call_log_activity_contacts_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < found.getChildCount(); i++)
        {
            // Reads the name of each laid-out child, so only rows shown on screen are counted.
            sb.append(((TextView) found.getChildAt(i).findViewById(R.id.Contact_contactinfoitem_tv_name)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void keypadListsMatchingContactsAndTapFillsNumber() throws Exception
    {
        openCallLog("13800138000", "g3pass123");
        // initials L-L, full pinyin L-E-I, digits of a number
        assertEquals("李雷;", dial("55"));
        // A long press on delete clears all digits and brings the call log list back.
        callLog.findViewById(R.id.btnDel).performLongClick();
        AppHost.idle(200);
        assertEquals(View.VISIBLE, callLog.findViewById(R.id.list).getVisibility());
        assertEquals("李雷;", dial("534"));
        callLog.findViewById(R.id.btnDel).performLongClick();
        assertEquals("韩梅梅;李雷;", dial("13912"));

        ListView found = (ListView) callLog.findViewById(R.id.call_log_activity_contacts_list);
        // Clicks the match at position 1, which fills its number into the dial field.
        found.performItemClick(found.getChildAt(1), 1, 1);
        AppHost.idle(300);
        assertEquals("13912340001", ((TextView) callLog.findViewById(R.id.dialCall)).getText().toString());

        // the phone's contacts are read again: the matches shown are dropped, and the list is told
        ((IContactsLogic) LogicBuilder.getInstance(callLog).getLogicByInterfaceClass(IContactsLogic.class)).getContacts();
        // Reading contacts again empties the match list; the test waits for the adapter, then
        // checks the list's count.
        AppHost.until(() -> 0 == found.getAdapter().getCount());
        AppHost.idle(300);
        assertEquals(0, found.getCount());
    }

    @Test
    public void emptyLogShowsItsTextAndReloginBannerRetries() throws Exception
    {
        // calllog.txt holds one answered call for this account, so its missed list is empty
        openCallLog("15912345678", "abc12345");
        // This account's only call is with a number no contact holds, so the row shows the number.
        assertEquals("13800138000 1;", rows());
        filter(1);
        assertEquals("", rows());
        assertEquals(View.VISIBLE, callLog.findViewById(R.id.call_log_activity_tv_nolog).getVisibility());

        // the sign-in service is gone: the login breaks and the banner offers a retry
        AppHost.stop();
        ((ILoginLogic) LogicBuilder.getInstance(callLog).getLogicByInterfaceClass(ILoginLogic.class)).reLogin(false);
        final View banner = callLog.findViewById(R.id.call_network_err_layout);
        AppHost.until(() -> View.VISIBLE == banner.getVisibility());
        assertEquals(callLog.getString(R.string.login_retry_wait),
                ((TextView) callLog.findViewById(R.id.call_network_err_info)).getText().toString());
        // After restarting the host, the banner's relogin button succeeds and the banner hides.
        AppHost.start("g3version_current.xml");
        callLog.findViewById(R.id.call_aas_relogin).performClick();
        AppHost.until(() -> View.GONE == banner.getVisibility());
    }
}
