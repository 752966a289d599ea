/*
 * Tests the contacts tab and the contact selection screen over a contacts provider that
 * HostContacts fills in setUp: 14 people, two groups and sort keys in pinyin form. Tests reach the
 * tabs through openTab, which logs in, builds TabMainActivity and clicks a tab button. Helpers
 * read the list back as a "name;" string, press rows through real touch events, pick drop-down
 * groups, type or clear search keys, and take the intents the app started from Robolectric's
 * queue. The selection tests open the screen from settings with invite and check the smsto:
 * addresses the confirm button produces.
 */
package com.huawei.g3android.ui.contact;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.HostContacts;
import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.basic.DropDownPopWithTriangle;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.ShadowUniSwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab and the contact selection screen, over the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest
{
    /**
     * The list order follows the sort keys, with Tom sorting between SUN and WANG. 韩梅梅 appears
     * twice because each of her two numbers is its own row: index 5 is the mobile and index 6 the
     * 010 number.
     */
    private static final String ALL = "安然;白雪;陈晨;邓超;高明;韩梅梅;韩梅梅;李雷;刘洋;孙丽;Tom;王五;吴磊;张伟;周杰;";

    private ContactsActivity contacts;

    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        // install must come before addGroup and addContact. The group ids returned here are passed
        // as the last argument to put a contact in that group.
        HostContacts.install();
        long friends = HostContacts.addGroup("Friends");
        long family = HostContacts.addGroup("Family");
        HostContacts.addContact("安然", "AN 安 RAN 然", new String[] {"13700000005"});
        HostContacts.addContact("白雪", "BAI 白 XUE 雪", new String[] {"13700000006"});
        HostContacts.addContact("陈晨", "CHEN 陈 CHEN 晨", new String[] {"13700000001"});
        HostContacts.addContact("邓超", "DENG 邓 CHAO 超", new String[] {"13700000007"});
        HostContacts.addContact("高明", "GAO 高 MING 明", new String[] {"13700000008"});
        // a work-mobile number (type 17) beside the mobile
        HostContacts.addContact("韩梅梅", "HAN 韩 MEI 梅 MEI 梅", new String[] {"13912340002", "17:010-12345678"});
        HostContacts.addContact("李雷", "LI 李 LEI 雷", new String[] {"13912340001"}, friends);
        HostContacts.addContact("刘洋", "LIU 刘 YANG 洋", new String[] {"13700000002"}, family);
        HostContacts.addContact("孙丽", "SUN 孙 LI 丽", new String[] {"13700000010"});
        HostContacts.addContact("Tom", "Tom", new String[] {"13700000004"});
        HostContacts.addContact("王五", "WANG 王 WU 五", new String[] {"13700000003"}, friends);
        HostContacts.addContact("吴磊", "WU 吴 LEI 磊", new String[] {"13700000012"});
        HostContacts.addContact("张伟", "ZHANG 张 WEI 伟", new String[] {"13800000009"});
        HostContacts.addContact("周杰", "ZHOU 周 JIE 杰", new String[] {"13700000011"});
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    /** Log in, show the main tabs (tab A loads the network call log) and switch to the given tab. */
    private static TabActivity openTab(int radio) throws Exception
    {
        // Each call builds a new login and tab screen. The 800 ms idles let the call-log load and
        // the tab switch finish before the caller looks up a child activity.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        TabActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        AppHost.idle(800);
        tab.findViewById(radio).performClick();
        AppHost.idle(800);
        return tab;
    }

    private void openContacts() throws Exception
    {
        // rb02 selects the child activity registered as "B". The list fills asynchronously, so
        // until waits for an adapter with at least one row.
        contacts = (ContactsActivity) openTab(R.id.rb02).getLocalActivityManager().getActivity("B");
        AppHost.until(() -> null != list().getAdapter() && list().getAdapter().getCount() > 0);
    }

    private ListView list()
    {
        return (ListView) contacts.findViewById(R.id.Contact_lv_list);
    }

    /** The names the list shows, as "name;". */
    private String names()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
        {
            // Names go through Html.fromHtml so that any HTML markup in the stored name, such as a
            // search highlight, is dropped before comparing with plain text.
            sb.append(Html.fromHtml(((ContactInfo) list().getAdapter().getItem(i)).getContactName())).append(';');
        }
        return sb.toString();
    }

    private static void touch(ListView list, int action, int row)
    {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible position. For example, row 7 with first visible position 4 is child 3. The touch
        // lands at the centre of that child.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0));
    }

    private void group(int entry) throws Exception
    {
        // The drop-down lists "all" at 0, "no group" at 1, then the phone's groups in the order
        // they were added: Friends at 2.
        DropDownPopWithTriangle title = (DropDownPopWithTriangle) contacts.findViewById(R.id.contact_DropDownPopWithTriangle);
        title.findViewById(R.id.dropdown_widget_ll).performClick();
        AppHost.idle(200);
        ListView pop = (ListView) title.getView().findViewById(R.id.pop_lv);
        pop.getChildAt(entry).findViewById(R.id.contact_tv_groups_drop_down_item).performClick();
        AppHost.idle(200);
    }

    private void search(String text) throws Exception
    {
        ((EditText) contacts.findViewById(R.id.Contact_et_search)).append(text);
        AppHost.idle(500);
    }

    private void clearSearch() throws Exception
    {
        // A long press on the delete icon clears the whole key, after which the full list returns.
        contacts.findViewById(R.id.contact_iv_delete_searchContent).performLongClick();
        AppHost.idle(300);
    }

    private static Intent nextStarted()
    {
        // getNextStartedActivity removes the intent it returns from the queue, so each call yields
        // the next started activity, or null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void listsPhoneContactsWithGroupsAndLetterIndex() throws Exception
    {
        openContacts();
        assertEquals(ALL, names());
        assertEquals("010-12345678", ((ContactInfo) list().getAdapter().getItem(6)).getContactPhone());

        // all 27 letters fit the index of a 480x800 screen; "G" jumps to 高明
        ListView letters = (ListView) contacts.findViewById(R.id.contact_lv_letterSelector);
        // With 27 entries, the last one at position 26 must be visible and end within the index
        // view's height.
        assertEquals(26, letters.getLastVisiblePosition());
        assertTrue(letters.getChildAt(26).getBottom() <= letters.getHeight());
        touch(letters, MotionEvent.ACTION_DOWN, 7);
        touch(letters, MotionEvent.ACTION_UP, 7);
        AppHost.idle(300);
        assertEquals("G", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The toast names the touched letter, and the list scrolls so that 高明, row 4, becomes the
        // first visible row.
        assertEquals(4, list().getFirstVisiblePosition());

        // groups: all, no group, then the phone's groups
        group(2);
        // Friends holds only 李雷 and 王五. The title shows the group's name.
        assertEquals("李雷;王五;", names());
        assertEquals("Friends", ((TextView) contacts.findViewById(R.id.dropdown_widget_tv)).getText().toString());
        group(1);
        // No group leaves 12 of the 15 rows: 李雷, 王五 and 刘洋 are the three grouped contacts.
        assertEquals(12, list().getAdapter().getCount());
        group(0);
        assertEquals(ALL, names());
    }

    @Test
    public void searchByNamePinyinInitialsOrNumberAndClear() throws Exception
    {
        openContacts();
        search("李");
        assertEquals("李雷;", names());
        clearSearch();
        assertEquals(ALL, names());
        // "zw" matches the initials of ZHANG WEI. The number prefix 1391234 matches both
        // 13912340002 and 13912340001, listed in sort order.
        search("zw");
        assertEquals("张伟;", names());
        clearSearch();
        search("1391234");
        assertEquals("韩梅梅;李雷;", names());
        clearSearch();
        assertEquals(ALL, names());

        // within a group a longer key still searches only that group (吴磊 is no friend)
        group(2);
        // "w" matches 王五 (WANG WU) in Friends. After the pause the key becomes "wl", which only 吴磊
        // (WU LEI) would match, and he is outside the group, so the list is empty.
        search("w");
        assertEquals("王五;", names());
        AppHost.idle(1100);
        search("l");
        assertEquals("", names());
    }

    @Test
    public void detailsShowHistoryAndRowPopAndMenuCallOrSms() throws Exception
    {
        openContacts();
        // a tap on 李雷 shows the three calls the network log has with him
        list().setSelection(7);
        AppHost.idle(300);
        touch(list(), MotionEvent.ACTION_DOWN, 7);
        touch(list(), MotionEvent.ACTION_UP, 7);
        AppHost.idle(300);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("李雷", ((TextView) details.findViewById(R.id.personaldetails_name)).getText().toString());
        assertEquals(3, ((ListView) details.findViewById(R.id.personaldetails_calllog_list)).getAdapter().getCount());
        details.dismiss();

        // the row pop-up while a number search highlights the phone
        search("1391234");
        // Under the number search, child 0 is 韩梅梅 and child 1 is 李雷, which is why the pop-up
        // actions use 13912340001.
        View row = list().getChildAt(1);
        // Each photo click opens the row's pop-up for one action. It is reopened before each later
        // icon.
        row.findViewById(R.id.Contact_contactinfoitem_iv_photo).performClick();
        AppHost.idle(300);
        row.findViewById(R.id.Contact_contactinfoitem_pop_iv_details).performClick();
        details = ShadowDialog.getLatestDialog();
        assertEquals("13912340001", ((TextView) details.findViewById(R.id.personaldetails_number)).getText().toString());
        assertEquals(3, ((ListView) details.findViewById(R.id.personaldetails_calllog_list)).getAdapter().getCount());
        details.dismiss();
        row.findViewById(R.id.Contact_contactinfoitem_iv_photo).performClick();
        AppHost.idle(300);
        row.findViewById(R.id.Contact_contactinfoitem_pop_iv_sms).performClick();
        assertEquals("smsto:13912340001", nextStarted().getDataString());
        row.findViewById(R.id.Contact_contactinfoitem_iv_photo).performClick();
        AppHost.idle(300);
        row.findViewById(R.id.Contact_contactinfoitem_pop_iv_g3call).performClick();
        Intent call = nextStarted();
        assertEquals("outgoing", call.getStringExtra("callType"));
        assertEquals("13912340001", call.getStringExtra("phone"));

        // the long-press menu
        touch(list(), MotionEvent.ACTION_DOWN, 0);
        AppHost.idle(800);
        touch(list(), MotionEvent.ACTION_UP, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("韩梅梅", ((TextView) menu.findViewById(R.id.contact_contextMenu_tv_Name)).getText().toString());
        menu.findViewById(R.id.contact_contextMenu_tv_sendContactSms).performClick();
        assertEquals("smsto:13912340002", nextStarted().getDataString());
        touch(list(), MotionEvent.ACTION_DOWN, 0);
        AppHost.idle(800);
        touch(list(), MotionEvent.ACTION_UP, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_contextMenu_tv_callContactByCTD).performClick();
        assertEquals("13912340002", nextStarted().getStringExtra("phone"));
    }

    /** On the selection screen, a key edited inside ("wu" to "wei") is searched among all contacts. */
    @Test
    public void selectionSearchesAllContactsAfterAnEditInsideTheKey() throws Exception
    {
        // rb04 selects "D". The 15 rows match ALL.
        ListView list = invite(openTab(R.id.rb04).getLocalActivityManager().getActivity("D"), 15);
        ContactSelectAdapter rows = (ContactSelectAdapter) list.getAdapter();
        EditText key = (EditText) ((Activity) list.getContext()).findViewById(R.id.contactselect_et_search);
        key.append("wu");
        // getLookStr holds the key in upper case, so typing "wu" is seen as "WU".
        AppHost.until(() -> "WU".equals(rows.getLookStr()));
        // a pause in typing, which the screen measures on the wall clock
        Thread.sleep(1100);
        // The u at index 1 is replaced by "ei", giving "wei" with the edit inside the key rather
        // than at its end.
        key.getText().replace(1, 2, "ei");
        AppHost.until(() -> "WEI".equals(rows.getLookStr()));
        // Among all contacts only 张伟 (ZHANG WEI) matches "WEI".
        assertEquals(1, rows.getCount());
        assertEquals("张伟", Html.fromHtml(((ContactInfo) rows.getItem(0)).getContactName()).toString());
    }

    /** Settings, invite friends: the system starts the selection screen; waits for its rows. */
    private static ListView invite(Activity settings, int rows) throws Exception
    {
        settings.findViewById(R.id.settingFriend).performClick();
        ListView list = (ListView) AppHost.launchNext().findViewById(R.id.contactselect_lv_list);
        // Polls up to 100 times at 100 ms until the adapter holds the expected count. If it never
        // does, the assert reports the count that was reached.
        for (int i = 0; i < 100 && (null == list.getAdapter() || list.getAdapter().getCount() < rows); i++)
        {
            AppHost.idle(100);
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void inviteFromSettingsSendsOneSmsToSelectedOrAll() throws Exception
    {
        // a contact stored as +86, first by its sort key
        HostContacts.addContact("艾达", "AI 艾 DA 达", new String[] {"+8613200009999"});
        Activity settings = openTab(R.id.rb04).getLocalActivityManager().getActivity("D");
        // Drains the intents already queued, so later nextStarted calls see only those this test
        // causes.
        while (null != nextStarted())
        {
        }
        // 16 rows: the 15 from setUp plus 艾达, which sorts first.
        ListView list = invite(settings, 16);
        Activity select = (Activity) list.getContext();
        select.findViewById(R.id.contactselect_multchoice_btn_choice).performClick();
        // Confirming with nothing chosen only shows a toast and starts nothing.
        assertEquals(select.getString(R.string.choosed_no_contact), ShadowToast.getTextOfLatestToast());

        // Rows 0 and 3 are 艾达 and 陈晨 (艾达, 安然, 白雪, 陈晨). The address joins their numbers with ';' in
        // row order, with the +86 prefix removed.
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_UP, 0);
        touch(list, MotionEvent.ACTION_DOWN, 3);
        touch(list, MotionEvent.ACTION_UP, 3);
        AppHost.idle(300);
        select.findViewById(R.id.contactselect_multchoice_btn_choice).performClick();
        Intent sms = nextStarted();
        assertEquals("smsto:13200009999;13700000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在用G3通话"));
        assertTrue(select.isFinishing());
        // The stored contact keeps its +86 prefix; only the SMS address drops it.
        assertEquals("+8613200009999", MyApplication.getInstance().getmContacts().get(0).getContactPhone());

        // select all takes the contacts not yet shown as well
        select = (Activity) invite(settings, 16).getContext();
        Button all = (Button) select.findViewById(R.id.contactselect_btn_selectAll);
        all.performClick();
        assertEquals(select.getString(R.string.choose_none), all.getText().toString());
        select.findViewById(R.id.contactselect_multchoice_btn_choice).performClick();
        // All 16 numbers in list order. The 010-12345678 row is sent as 01012345678 without the
        // dash, and 艾达's number without +86.
        assertEquals("smsto:13200009999;13700000005;13700000006;13700000001;13700000007;13700000008;13912340002;"
                + "01012345678;13912340001;13700000002;13700000010;13700000004;13700000003;13700000012;13800000009;"
                + "13700000011", nextStarted().getDataString());
    }
}
