/*
 * Drives the app's start and sign-in screens under Robolectric and checks where each user action
 * leads: the welcome screen, number-and-password and SMS-password login, refusals, remembered
 * accounts, the account drop-down, the menu's log out and quit, the kicked-out dialog, the network
 * dialogs and the guide pages. Each test restarts the app process and the engine switch, starts
 * AppHost with a version file, builds an activity and acts on its views. It then polls in short
 * AppHost.idle steps until the expected activity, toast or dialog appears. next() hands over
 * whatever activity the app has asked to start, and a null from AppHost.launchNext() is read as no
 * screen change.
 */
package com.huawei.g3android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.basic.MyScrollLayout;
import com.huawei.g3android.ui.setting.SettingActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import stubs.engine.ShadowUniSwitch;
import stubs.server.StubServer;

/**
 * The start, login, SMS password, remembered accounts, menu and dialogs, and guide pages,
 * from the app's screens against the stand-in sign-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest
{
    /**
     * The account used for successful logins; tests read it back from the login info or from the
     * number field.
     */
    private static final String NUMBER = "13800138000";

    private static final String PASSWORD = "g3pass123";

    /**
     * A second account, used by the drop-down test so that the login history holds two entries.
     */
    private static final String OTHER_NUMBER = "15912345678";

    @Before
    public void setUp() throws Exception
    {
        // Runs before AppHost.start, so the host starts from the cleared process and switch state
        // rather than from the previous test's.
        AppProcess.restart();
        ShadowUniSwitch.reset();
        // The version file name selects the configuration AppHost starts with.
        AppHost.start("g3version_current.xml");
    }

    @AfterClass
    public static void tearDown()
    {
        // Stopped once for the whole class, while each test's setUp calls start again.
        AppHost.stop();
    }

    @Test
    public void startShowsWelcomeThenLoginScreenOnFirstRun() throws Exception
    {
        // setup() runs create, start and resume, so the welcome layout is in place when it
        // returns.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(welcome.findViewById(R.id.layout_welcome));

        // Polls until the welcome screen asks for its next activity.
        Activity next = next();
        assertTrue(next instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
        // On a first run no number is remembered, so the number field is empty.
        assertEquals("", text(next, R.id.auto_complete_tv));
    }

    @Test
    public void loginWithNumberAndPasswordOpensTheMainTabs() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form starts in SMS-password mode; this click switches it to the number-and-password
        // fields that fixedLogin fills.
        login.findViewById(R.id.btnChangeLoginType).performClick();
        fixedLogin(login, NUMBER, PASSWORD);
        // A progress dialog shows while the request is out; it is checked before next() idles the
        // app and lets the reply arrive.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(next() instanceof TabMainActivity);
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.getInstance().isOnLine());
        assertEquals(NUMBER, MyApplication.getInstance().getLoginInfo().getAccount());
    }

    @Test
    public void loginShowsTheCodesOwnMessageForEachRefusal() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnChangeLoginType).performClick();
        // Both local input checks below share this message.
        String badInput = string(R.string.login_phone_password_fail);

        // An empty password and a seven-digit number are refused before any request is sent, so
        // the toast is read without waiting.
        fixedLogin(login, NUMBER, "");
        assertEquals(badInput, ShadowToast.getTextOfLatestToast());
        fixedLogin(login, "1380013", PASSWORD);
        assertEquals(badInput, ShadowToast.getTextOfLatestToast());

        // The server refuses a wrong password with AAS_9432; awaitToast polls because the reply
        // comes later, and focus returns to the password field.
        fixedLogin(login, NUMBER, "wrong-pass");
        assertEquals(string(R.string.AAS_9432), awaitToast(string(R.string.AAS_9432)));
        assertTrue(login.findViewById(R.id.etPhonePassword).hasFocus());

        // An unknown number gets AAS_9431 instead, and focus moves to the number field.
        fixedLogin(login, "13900000000", PASSWORD);
        assertEquals(string(R.string.AAS_9431), awaitToast(string(R.string.AAS_9431)));
        assertTrue(login.findViewById(R.id.auto_complete_tv).hasFocus());

        // After all four refusals no next screen was requested and the app is still offline.
        assertNull(AppHost.launchNext());
        assertFalse(MyApplication.getInstance().isOnLine());
    }

    @Test
    public void smsPasswordIsRequestedReadFromTheSmsAndLogsIn() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getPassword = (TextView) login.findViewById(R.id.tvGetMsgPassword);
        ((TextView) login.findViewById(R.id.auto_complete_tv)).setText(NUMBER);
        // Requesting a code disables the link so it cannot be tapped again while the countdown
        // runs.
        getPassword.performClick();
        assertFalse(getPassword.isEnabled());

        Dialog wait = null;
        // Polls up to 50 times, 100 ms each, and stops as soon as the latest dialog is showing.
        for (int i = 0; i < 50 && (wait == null || !wait.isShowing()); i++)
        {
            AppHost.idle(100);
            wait = ShadowDialog.getLatestDialog();
        }
        assertEquals(string(R.string.login_phone_number_msg2), text(wait, R.id.deliver_grogress_tv));
        // One second later the link shows a countdown: "[1-6]?\d" accepts 0 to 69, so "59"
        // followed by the get-password label matches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(getPassword.getText().toString().matches("[1-6]?\\d" + string(R.string.login_tv_get_password)));

        // The code the server issued for this number, which the SMS body must carry.
        String code = StubServer.dynamicPassword(NUMBER);
        // deliverSms puts the message in the inbox and notifies observers; the app copies the code
        // out of the body into the SMS password field and closes the wait dialog.
        deliverSms("106581037019", "您的G3通话登录短信密码为" + code + "，10分钟内有效。");
        AppHost.idle(200);
        assertEquals(code, text(login, R.id.etPhonePassword_message));
        assertFalse(wait.isShowing());

        // Once 61 more seconds have passed, the countdown is over and the link is enabled again
        // with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getPassword.isEnabled());
        assertEquals(string(R.string.login_btn_get_number), getPassword.getText().toString());

        login.findViewById(R.id.btnOk).performClick();
        assertTrue(next() instanceof TabMainActivity);
        assertEquals(NUMBER, MyApplication.getInstance().getLoginInfo().getAccount());
    }

    @Test
    public void wrongSmsPasswordOffersToRequestANewOne() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.auto_complete_tv)).setText(NUMBER);
        ((TextView) login.findViewById(R.id.etPhonePassword_message)).setText("000000");
        login.findViewById(R.id.btnOk).performClick();

        Dialog refused = awaitDialogWith(R.id.g3alertdialog_tv_message, string(R.string.AAS_200000403));
        // Accepting the refusal requests a new code, which shows as the disabled link and the wait
        // dialog, with no login.
        refused.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        assertFalse(login.findViewById(R.id.tvGetMsgPassword).isEnabled());
        awaitDialogWith(R.id.deliver_grogress_tv, string(R.string.login_phone_number_msg2));
        assertNull(AppHost.launchNext());
    }

    @Test
    public void rememberedAccountLogsInAtTheNextStart() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnChangeLoginType).performClick();
        // Remember-password is checked by default, which is what lets the next start log in
        // without the form.
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.cbRememberPassword)).isChecked());
        fixedLogin(login, NUMBER, PASSWORD);
        assertTrue(next() instanceof TabMainActivity);
        // Gives the app time to store the account before the process is restarted.
        AppHost.idle(500);

        // the next start, in a new process of the app
        AppProcess.restart();
        // With the online flag and login info cleared, the checks below can only pass if the new
        // start logs in by itself.
        MyApplication.getInstance().setOnLine(false);
        MyApplication.getInstance().setLoginInfo(null);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen goes straight to the main tabs rather than to the login screen.
        assertTrue(next() instanceof TabMainActivity);
        assertTrue(welcome.isFinishing());
        // The login completes after the tabs open, so this polls for up to about five seconds for
        // the online flag.
        for (int i = 0; i < 50 && !MyApplication.getInstance().isOnLine(); i++)
        {
            AppHost.idle(100);
        }
        assertTrue(MyApplication.getInstance().isOnLine());
        assertEquals(NUMBER, MyApplication.getInstance().getLoginInfo().getAccount());
    }

    @Test
    public void accountDropDownFillsNumberAndTypeAndDeletesAnAccount() throws Exception
    {
        // Logging in OTHER_NUMBER and then NUMBER leaves two accounts in the history, with NUMBER
        // as the last one.
        AppHost.login(OTHER_NUMBER, "abc12345");
        MyApplication.getInstance().setOnLine(false);
        AppHost.login(NUMBER, PASSWORD);
        AppHost.idle(200);
        // as the menu's log out leaves the last account: no password, SMS mode
        loginLogic().cleanOldPwd(NUMBER, "1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView number = (AutoCompleteTextView) login.findViewById(R.id.auto_complete_tv);
        // The last account is filled in, its form is in SMS mode, and the screen does not log in
        // by itself.
        assertEquals(NUMBER, number.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPhonePassword_message).getVisibility());
        assertNull(AppHost.launchNext());

        // The arrow image opens the drop-down of remembered accounts.
        login.findViewById(R.id.auto_comlete_iv).performClick();
        assertTrue(number.isPopupShowing());
        ListAdapter accounts = number.getAdapter();
        assertEquals(2, accounts.getCount());
        // The adapter's order is not assumed; the row holding OTHER_NUMBER is looked up.
        int row = OTHER_NUMBER.equals(accounts.getItem(0)) ? 0 : 1;
        // The click has to go through the popup's ListView to reach the item-click listener, so
        // the private mPopup field is read by reflection.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(number, "mPopup")).getListView();
        list.performItemClick(accounts.getView(row, null, list), row, row);
        assertEquals(OTHER_NUMBER, number.getText().toString());
        // Picking that account switches the form to the number-and-password fields.
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPhonePassword).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.etPhonePassword_message).getVisibility());

        // A fresh row view from the adapter, inflated into a throwaway parent; tapping its
        // simple_item_1 view deletes that account.
        View item = accounts.getView(row, null, new FrameLayout(login));
        item.findViewById(R.id.simple_item_1).performClick();
        // Deleting clears the number field and removes the account both from the list and from the
        // stored history, so only NUMBER is left.
        assertEquals("", number.getText().toString());
        assertEquals(1, accounts.getCount());
        assertEquals(1, loginLogic().getAllHistroyLoginInfo().size());
        assertTrue(loginLogic().getAllHistroyLoginInfo().containsKey(NUMBER));
    }

    @Test
    public void menuLogsOutToTheLoginScreenAndQuits() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login(NUMBER, PASSWORD);
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The call log is the tab's current activity, so the menu key is sent to it.
        Activity callLog = tabs.getCurrentActivity();
        callLog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The menu's btncancel starts log out, and the alert's positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();

        // Log out opens the login screen with the number kept and the stored password emptied.
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(callLog.isFinishing());
        assertFalse(MyApplication.getInstance().isOnLine());
        assertEquals(NUMBER, text(login, R.id.auto_complete_tv));
        assertEquals("", loginLogic().getOldLoginInfo().getCommunityPassword());

        // On the login screen the menu hides the log-out button; quit, once confirmed, finishes
        // the screen and kills the process.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.btncancel).getVisibility());
        menu.findViewById(R.id.btnquit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The kill record is static, so it is cleared to keep it from later tests.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void kickedOutDialogReturnsToLogin() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login(NUMBER, PASSWORD);
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        IG3VoipLogic voip = (IG3VoipLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(IG3VoipLogic.class);
        // The kick-out is sent only after the VoIP login state reaches 1, polling up to 50 × 100
        // ms.
        for (int i = 0; i < 50 && voip.getLoginState() != 1; i++)
        {
            AppHost.idle(100);
        }
        assertEquals(1, voip.getLoginState());
        // The kick-out shows the login_kick_out alert; confirming it returns to login and drops
        // the online flag.
        ShadowUniSwitch.kickOut();
        Dialog kicked = awaitDialogWith(R.id.g3alertdialog_tv_message, string(R.string.login_kick_out));
        kicked.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();

        assertTrue(next() instanceof LoginActivity);
        assertTrue(tabs.getCurrentActivity().isFinishing());
        assertFalse(MyApplication.getInstance().isOnLine());
    }

    @Test
    public void withoutNetworkLoginOffersTheNetworkSettings() throws Exception
    {
        // With no active network, login shows network_msg_1 instead of a progress dialog, and its
        // positive button starts the wireless settings.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnChangeLoginType).performClick();
        fixedLogin(login, NUMBER, PASSWORD);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.network_msg_1), text(dialog, R.id.g3alertdialog_tv_message));
        dialog.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void cmwapNetworkAtStartShowsItsDialogAndStays() throws Exception
    {
        // A connected mobile UMTS network whose extra info is "CMWAP", set as both the active
        // network and the mobile network.
        NetworkInfo cmwap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        shadowOf(cmwap).setExtraInfo("CMWAP");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(cmwap);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, cmwap);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen stops on this dialog, matched by its text, and starts no next screen;
        // its positive button kills the process.
        Dialog dialog = awaitDialogWith(R.id.armv5info1, "您当前的2G网络环境设置为CMWAP协议通信");
        assertNull(AppHost.launchNext());
        assertFalse(welcome.isFinishing());
        dialog.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void guidePagesSwipeWithTheirDotsAndClose() throws Exception
    {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.settingNewInduct).performClick();
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        MyScrollLayout pages = (MyScrollLayout) guide.findViewById(R.id.ScrollLayout);
        View ok = guide.findViewById(R.id.imgGuideOk);
        // The disabled dot marks the current page, which is the first one at the start.
        android.view.ViewGroup dots = (android.view.ViewGroup) guide.findViewById(R.id.llayout);
        assertFalse(dots.getChildAt(0).isEnabled());

        // Each swipe moves one page: the new page's dot becomes disabled and the previous one
        // enabled, and OK stays hidden until the last page. With three pages, two swipes leave OK
        // visible.
        for (int page = 1; page < pages.getChildCount(); page++)
        {
            assertEquals(View.GONE, ok.getVisibility());
            swipeLeft(pages);
            assertFalse(dots.getChildAt(page).isEnabled());
            assertTrue(dots.getChildAt(page - 1).isEnabled());
        }
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertFalse(guide.isFinishing());
        ok.performClick();
        assertTrue(guide.isFinishing());
    }

    /**
     * The same login logic instance the app uses, reached through LogicBuilder, to read or change
     * the stored accounts.
     */
    private static ILoginLogic loginLogic()
    {
        return (ILoginLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(ILoginLogic.class);
    }

    /**
     * Runs the app until it starts an activity, and launches that one as the system would.
     */
    private static Activity next() throws InterruptedException
    {
        // Polls up to 60 times with 100 ms idles, about six seconds, and returns null if no
        // activity was asked for.
        for (int i = 0; i < 60; i++)
        {
            Activity next = AppHost.launchNext();
            if (null != next)
            {
                return next;
            }
            AppHost.idle(100);
        }
        return null;
    }

    /**
     * Fills the number and the fixed-password field and taps OK; the form must already be in
     * password mode.
     */
    private static void fixedLogin(Activity login, String number, String password)
    {
        ((TextView) login.findViewById(R.id.auto_complete_tv)).setText(number);
        ((TextView) login.findViewById(R.id.etPhonePassword)).setText(password);
        login.findViewById(R.id.btnOk).performClick();
    }

    private static String awaitToast(String expected) throws InterruptedException
    {
        // Polls up to 50 × 100 ms for the expected text, then returns the latest toast either way,
        // so a timeout shows up as the caller's assertEquals mismatch.
        for (int i = 0; i < 50 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++)
        {
            AppHost.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only the newest dialog is checked each round, so a matching dialog lying under a newer one
     * is never found; after 50 rounds of 100 ms it fails.
     */
    private static Dialog awaitDialogWith(int textId, String expected) throws InterruptedException
    {
        for (int i = 0; i < 50; i++)
        {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (null != dialog && dialog.isShowing() && expected.equals(text(dialog, textId)))
            {
                return dialog;
            }
            AppHost.idle(100);
        }
        throw new AssertionError("no dialog saying " + expected);
    }

    /**
     * Puts an SMS into the inbox the app reads, and tells the app's SMS observer.
     */
    private static void deliverSms(String from, String body)
    {
        // A one-row cursor of address and body is served for the inbox URI, and notifyChange wakes
        // any observer registered on it.
        Uri inbox = Uri.parse("content://sms/inbox");
        RoboCursor sms = new RoboCursor();
        sms.setColumnNames(Arrays.asList("address", "body"));
        sms.setResults(new Object[][] {{from, body}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(inbox, sms);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(inbox, null);
    }

    private static void swipeLeft(View view)
    {
        // Down at 80% of the width and mid-height, four moves 40 px apart every 10 ms, then up 160
        // px left after 50 ms; on a 480 px view it goes from 384 to 224.
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - 160, y, 0));
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id)
    {
        TextView view = (TextView) dialog.findViewById(id);
        // Returns null when the dialog has no view with that id, so awaitDialogWith can look at
        // dialogs of other layouts without failing.
        return null == view ? null : view.getText().toString();
    }

    private static String string(int id)
    {
        // Resolves a string resource through the application, so expected texts follow the app's
        // own resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
