/*
 * Tests the fee tab and FeeService against StubServer after the same server-config check
 * WelcomeActivity runs, with a Handler that records every reply FeeLogic sends. Tests log in
 * either with AppHost.login or with smsLogin, which uses the one-time password StubServer issued,
 * then open the fee tab through TabMainActivity. awaitQueries waits for the four queries a refresh
 * sends and clears the record, so count and result see only replies that come after. Screens are
 * torn down and the recorder detached after each test, and the static billingPaid flag is reset
 * for the next test.
 */
package com.huawei.g3android.ui.fee;

import static com.huawei.g3android.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.adapter.db.FeeStateDbAdapter;
import com.huawei.g3android.logic.fee.IFeeLogic;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.Orderation;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.logic.model.ServerConfigUpdate;
import com.huawei.g3android.logic.model.WbAccountInfo;
import com.huawei.g3android.service.FeeService;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.TabMainJobsTest;
import com.huawei.g3android.ui.basic.PullToRefreshScrollView;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The fee tab against the fee proxy (billing stand-in) and the profile API, and FeeService's
 * badge and notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeJobsTest
{
    private static final String ZHANG = "13800138000"; // registered, profile 张伟

    private static final String LI = "15912345678"; // not registered

    /**
     * Message what codes that count and result match against recorded replies; awaitQueries uses
     * COMMON, VIP, MONTH and MARKETING.
     */
    private static final int COMMON = 285212673, VIP = 285212674, MONTH = 285212675, MARKETING = 285212676,
            APPLY_MARKETING = 285212677, APPLY_PRIVILEGE = 285212678;

    private final Context app = RuntimeEnvironment.getApplication();

    /** FeeLogic's replies, as the fee tab gets them. */
    private final List<Message> replies = new ArrayList<Message>();

    /**
     * Messages are copied with Message.obtain because the looper recycles the original after
     * handleMessage returns.
     */
    private final Handler recorder = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            replies.add(Message.obtain(msg));
        }
    };

    private BaseLogic feeLogic;

    /** Main tab screens opened by a test, closed after it so that their handlers leave the logics. */
    private final List<ActivityController<TabMainActivity>> screens = new ArrayList<ActivityController<TabMainActivity>>();

    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        AppHost.start("g3version_current.xml");
        // What WelcomeActivity does at start: the fee and profile addresses come from the server config.
        ServerConfigUpdate scu = new ServerConfigUpdate(app);
        scu.copyConfigFileToDataDir();
        // A one-element array lets the listener lambda set a flag that until can poll.
        final boolean[] done = {false};
        scu.setOnCheckServerCompleteListener(() -> done[0] = true);
        scu.checkServer();
        until(() -> done[0]);
        feeLogic = (BaseLogic) LogicBuilder.getInstance(app).getLogicByInterfaceClass(IFeeLogic.class);
        // The recorder is added beside the fee tab's own handlers, so it sees the same replies. It
        // is removed in tearDownScreens.
        feeLogic.addHandler(recorder);
    }

    @After
    public void tearDownScreens()
    {
        for (ActivityController<TabMainActivity> screen : screens)
        {
            // JUnit makes a new instance for each test, so this list holds only the current test's
            // screens.
            screen.pause().stop().destroy();
        }
        feeLogic.removeHandler(recorder);
        // billingPaid is static on StubServer, so without this reset a paid state would carry into
        // the next test.
        StubServer.billingPaid = false;
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void feeTabShowsCacheThenProxyStateAndPullRefreshes() throws Exception
    {
        // The cache is filled for ZHANG before login. The first assertions show its month use and
        // plan label before any query answers.
        FeeStateDbAdapter cache = new FeeStateDbAdapter(app);
        cache.setAccount(ZHANG);
        DataInfoMon month = new DataInfoMon();
        month.setCallUsedMon("5");
        month.setLeftCallTmPerMon("95");
        cache.insertDataInfoMon(month);
        Orderation plan = new Orderation();
        plan.setPrivID("100003");
        plan.setNextPrivID("100003");
        cache.insertVipState(plan);

        smsLogin(ZHANG);
        final FeeActivity fee = openFeeTab();
        assertEquals("金卡会员", text(fee, R.id.textNormoMember));
        assertEquals("5分钟", text(fee, R.id.textPhotoTime));

        // Once the queries answer, the server's values replace the cached ones, and the registered
        // account gets the change label.
        awaitQueries();
        assertEquals("普通用户", text(fee, R.id.textNormoMember));
        assertEquals("37分钟", text(fee, R.id.textPhotoTime));
        assertEquals("63分钟", text(fee, R.id.textUsableTime));
        assertEquals("变更", text(fee, R.id.feebtn2)); // registered: tiers can be changed
        assertEquals(View.VISIBLE, fee.findViewById(R.id.LayoutGetPackage_btn).getVisibility());

        // The pull keeps the spinner visible until all four refresh queries have answered.
        pullToRefresh(fee);
        View spinner = fee.findViewById(R.id.pull_to_refresh_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        awaitQueries();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void unpaidStandInRefusesTierChangeAndNothingIsShown() throws Exception
    {
        smsLogin(ZHANG);
        FeeActivity fee = openFeeTab();
        awaitQueries();

        fee.findViewById(R.id.feebtn1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您选择变更为：银卡会员", dialogText(confirm, R.id.g3alertdialog_tv_message));
        confirm.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        // The reply's retCode is the refusal. The confirm dialog is still the latest, so no result
        // dialog opened.
        until(() -> count(APPLY_PRIVILEGE) == 1);
        assertEquals("SUB_1043", result(APPLY_PRIVILEGE).getRetCode());
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidStandInConfirmsOrderAndCancellation() throws Exception
    {
        // With billing paid, StubServer accepts orders and cancellations, so the result dialogs
        // below are shown.
        StubServer.billingPaid = true;
        smsLogin(ZHANG);
        final FeeActivity fee = openFeeTab();
        awaitQueries();

        fee.findViewById(R.id.feebtn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        until(() -> count(APPLY_PRIVILEGE) == 1);
        assertEquals("您的套餐预定信息已下发到手机上，请留意手机短信并确认开通！",
                dialogText(ShadowDialog.getLatestDialog(), R.id.g3alertdialog_tv_message));

        // Ordered on the ordinary plan, the silver tier starts at once and can be cancelled.
        pullToRefresh(fee);
        awaitQueries();
        assertEquals("银卡会员", text(fee, R.id.textNormoMember));
        assertEquals("退订", text(fee, R.id.feebtn1));
        fee.findViewById(R.id.feebtn1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退订该套餐？", dialogText(confirm, R.id.g3alertdialog_tv_message));
        confirm.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        // awaitQueries cleared the first APPLY_PRIVILEGE reply, so a count of 1 here means the
        // cancellation's reply has arrived.
        until(() -> count(APPLY_PRIVILEGE) == 1);
        assertEquals("您的套餐退定信息已下发到手机上，请留意手机短信并确认开通！",
                dialogText(ShadowDialog.getLatestDialog(), R.id.g3alertdialog_tv_message));
        pullToRefresh(fee);
        awaitQueries();
        assertEquals("(从下月1号,您为普通用户 )", text(fee, R.id.textNormoMemberDetail));
    }

    @Test
    public void claimingFreePackageShowsResultDialog() throws Exception
    {
        AppHost.login(ZHANG, "g3pass123");
        FeeActivity fee = openFeeTab();
        // The marketing offer must have answered before the claim button has a package to offer.
        until(() -> count(MARKETING) == 1);

        fee.findViewById(R.id.textGetPackage_btn).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获取本月赠送30分钟G3通话时长！", dialogText(offer, R.id.g3alertdialog_tv_message));
        offer.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        until(() -> count(APPLY_MARKETING) == 1);
        assertEquals("\"30分钟免费通话包\"优惠包领取成功!",
                dialogText(ShadowDialog.getLatestDialog(), R.id.g3alertdialog_tv_message));

        // The next package needs a check number the app does not send: refused, a retry is offered.
        fee.findViewById(R.id.textGetPackage_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        until(() -> count(APPLY_MARKETING) == 2);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("\"60分钟长途通话包\"优惠包领取失败,请重试!", dialogText(failed, R.id.g3alertdialog_tv_message));
        // The refusal turns the positive button into a retry button.
        assertEquals("重新领取", dialogText(failed, R.id.g3alertdialog_btn_positiveButton));
    }

    @Test
    public void profileNameAndAvatarShowAndAreCached() throws Exception
    {
        AppHost.login(ZHANG, "g3pass123");
        final FeeActivity fee = openFeeTab();
        // The avatar is saved in the files directory under the account name. until waits for it to
        // be written.
        final File avatar = new File(app.getFilesDir(), ZHANG + ".png");
        until(() -> avatar.length() > 0);
        assertEquals("张伟(13800138000)", text(fee, R.id.fee_tv_username));
        assertNotNull(((ImageView) fee.findViewById(R.id.fee_img_head)).getDrawable());
        FeeStateDbAdapter cache = new FeeStateDbAdapter(app);
        cache.setAccount(ZHANG);
        WbAccountInfo stored = cache.queryWbInfo();
        assertEquals("张伟(13800138000)", stored.getName());
        assertEquals(ZHANG + ".png", stored.getImgPath());

        // With the profile server gone, a new fee tab shows them from the cache.
        AppHost.stop();
        FeeActivity again = openFeeTab();
        assertEquals("张伟(13800138000)", text(again, R.id.fee_tv_username));
        assertNotNull(((ImageView) again.findViewById(R.id.fee_img_head)).getDrawable());
    }

    @Test
    public void feeServiceBadgeShowsAndNotificationOpensFeeTab() throws Exception
    {
        AppHost.login(LI, "abc12345");
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        screens.add(controller);
        TabMainActivity tab = controller.get();
        final TextView badge = (TextView) tab.findViewById(R.id.fee_tv);
        assertNull(badge.getBackground());

        // Acting as the system: run the service TabMainActivity started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!FeeService.class.getName().equals(started.getComponent().getClassName()))
        {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        ServiceController<FeeService> service = Robolectric.buildService(FeeService.class, started).create()
                .startCommand(0, 1);
        until(() -> badge.getBackground() != null);
        assertEquals(1, MyApplication.getInstance().getMyStatus());

        final NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The saved intent of the notification's PendingIntent is delivered through newIntent. It
        // must switch to tab 2, the fee tab, and clear the badge.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        controller.newIntent(open);
        assertEquals(2, tab.getTabHost().getCurrentTab());
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof FeeActivity);
        assertNull(badge.getBackground());
        // a swipe from there goes on to the settings tab
        TabMainJobsTest.fling(tab, 300, 100);
        assertEquals(3, tab.getTabHost().getCurrentTab());
        // The service is destroyed here because tearDownScreens handles only tab screens.
        service.destroy();
    }

    @Test
    public void unregisteredAccountIsOfferedRegistrationInsteadOfAnOrder() throws Exception
    {
        smsLogin(LI);
        FeeActivity fee = openFeeTab();
        awaitQueries();

        // For the unregistered account, the order button asks for registration. Confirming starts
        // a browser intent instead of sending an order.
        fee.findViewById(R.id.feebtn2).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("订购套餐，需先注册移动微博！", dialogText(prompt, R.id.g3alertdialog_tv_message));
        prompt.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://auth.community.example/register/?tl=901", register.getDataString());
        AppHost.idle(500);
        // After 500 ms no APPLY_PRIVILEGE reply has arrived, so no order was sent.
        assertEquals(0, count(APPLY_PRIVILEGE));
    }

    @Test
    public void cachedPlanWithoutNextPlanStillShows() throws Exception
    {
        FeeStateDbAdapter cache = new FeeStateDbAdapter(app);
        cache.setAccount(ZHANG);
        Orderation plan = new Orderation();
        plan.setPrivID("100002"); // no nextPrivID stored
        cache.insertVipState(plan);
        AppHost.login(ZHANG, "g3pass123");
        FeeActivity fee = openFeeTab();
        assertEquals("银卡会员", text(fee, R.id.textNormoMember));
        // Without a next plan, the detail line stays empty while the current plan label still
        // shows.
        assertEquals("", text(fee, R.id.textNormoMemberDetail));
    }

    /** Logs in with the SMS password the stand-in issued (login type 1, then 2), as LoginActivity does. */
    private void smsLogin(final String account) throws Exception
    {
        ILoginLogic login = (ILoginLogic) LogicBuilder.getInstance(app).getLogicByInterfaceClass(ILoginLogic.class);
        // getRandomPwd asks StubServer to issue a password. until waits until StubServer holds it
        // for this account.
        login.getRandomPwd(account);
        until(() -> StubServer.dynamicPassword(account) != null);
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        info.setCommunityPassword(StubServer.dynamicPassword(account));
        info.setType(LoginInfo.DYNAMIC_PWD);
        info.setIsRememberPwd(LoginInfo.REMEMBER_PWD);
        login.unRegisterObserver(); // the password came without an SMS
        login.doAasLogin(info);
        // The login is asynchronous. It has finished when the application reports it is online.
        until(() -> MyApplication.getInstance().isOnLine());
    }

    /** The main tab screen after login, switched to the fee tab by its tab button. */
    private FeeActivity openFeeTab()
    {
        // The screen is added to screens so that tearDownScreens destroys it. rb03 selects the
        // child activity registered as "C".
        ActivityController<TabMainActivity> screen = Robolectric.buildActivity(TabMainActivity.class).setup();
        screens.add(screen);
        TabMainActivity tab = screen.get();
        tab.findViewById(R.id.rb03).performClick();
        return (FeeActivity) tab.getLocalActivityManager().getActivity("C");
    }

    private static void pullToRefresh(FeeActivity fee)
    {
        // onTouchEvent is called directly with a drag from y 10 to y 500, 490 pixels down,
        // followed by the release that starts the refresh.
        PullToRefreshScrollView pull = (PullToRefreshScrollView) fee.findViewById(R.id.pull_refresh_scrollview);
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** Waits for the four queries of a refresh to answer, then forgets them. */
    private void awaitQueries() throws InterruptedException
    {
        until(() -> count(VIP) + count(MONTH) + count(MARKETING) + count(COMMON) == 4);
        // Clearing the record makes later counts start from zero, so a second APPLY_PRIVILEGE
        // after a refresh is counted as 1 again.
        replies.clear();
    }

    private int count(int what)
    {
        int n = 0;
        for (Message m : replies)
        {
            n += m.what == what ? 1 : 0;
        }
        return n;
    }

    private ResultMessage<?> result(int what)
    {
        // Returns the obj of the last reply with that code, or null if none has been recorded.
        ResultMessage<?> last = null;
        for (Message m : replies)
        {
            last = m.what == what ? (ResultMessage<?>) m.obj : last;
        }
        return last;
    }

    private static String text(android.app.Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
