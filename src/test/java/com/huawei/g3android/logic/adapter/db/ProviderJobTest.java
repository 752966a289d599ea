/*
 * Registers the app's provider for this test, then drives AccountDbAdapter and FeeStateDbAdapter
 * through the same context. It checks that inserting an existing key replaces the row, that a
 * query reads back the last values, and that deleting removes the row. It also checks that fee
 * rows are kept per account.
 */
package com.huawei.g3android.logic.adapter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.g3android.AppProcess;
import com.huawei.g3android.logic.database.RcsBaseLineProvider;
import com.huawei.g3android.logic.database.URIField;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.g3android.logic.model.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The account and fee-state adapters store, read, change and remove rows through
 * RcsBaseLineProvider, on the tables that database.xml defines.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobTest
{
    @Test
    public void adaptersStoreAndRemoveRowsThroughTheProvider()
    {
        // The singletons are reset first, so AccountDbAdapter.getInstance below is built on this
        // test's Application rather than on an earlier test's.
        AppProcess.restart();
        Robolectric.setupContentProvider(RcsBaseLineProvider.class, URIField.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();

        AccountDbAdapter accounts = AccountDbAdapter.getInstance(context);
        LoginInfo info = new LoginInfo();
        info.setAccount("13800138000");
        info.setType(LoginInfo.STATIC_PWD);
        info.setIsRememberPwd(LoginInfo.REMEMBER_PWD);
        info.setSimId("sim-1");
        // Second insert of the same account with only its type changed: the history must still
        // hold one row, and that row must carry the newer type.
        accounts.insertAccount(info);
        info.setType(LoginInfo.DYNAMIC_PWD);
        accounts.insertAccount(info);
        assertEquals(1, accounts.queryHistoryAccount().size());
        LoginInfo stored = accounts.queryByAccount("13800138000");
        assertEquals(LoginInfo.DYNAMIC_PWD, stored.getType());
        assertEquals(LoginInfo.REMEMBER_PWD, stored.getIsRememberPwd());
        assertEquals("sim-1", stored.getSimId());
        assertTrue(accounts.deleteByAccount("13800138000"));
        assertNull(accounts.queryByAccount("13800138000"));

        // The account set here picks the rows that later inserts and queries touch.
        FeeStateDbAdapter fee = new FeeStateDbAdapter(context);
        fee.setAccount("13800138000");
        DataInfoMon month = new DataInfoMon();
        month.setCallUsedMon("10");
        // Inserting twice for one account leaves the second value, 25, in place of the first, 10.
        fee.insertDataInfoMon(month);
        month.setCallUsedMon("25");
        fee.insertDataInfoMon(month);
        assertEquals("25", fee.queryDataInfoMon().getCallUsedMon());

        MarketingActivity first = new MarketingActivity();
        first.setID("a1");
        MarketingActivity second = new MarketingActivity();
        second.setID("a2");
        second.setStartDate("20261201");
        fee.insertMarketingActPcg(new ArrayList<MarketingActivity>(Arrays.asList(first, second)));
        // A second call with only a2 replaces the stored list rather than adding to it, so one
        // row, a2 with its start date, remains.
        fee.insertMarketingActPcg(new ArrayList<MarketingActivity>(Arrays.asList(second)));
        assertEquals("a2", fee.queryMarketingActPcg().get(0).getID());
        assertEquals("20261201", fee.queryMarketingActPcg().get(0).getStartDate());
        assertEquals(1, fee.queryMarketingActPcg().size());
        assertTrue(fee.delMarketingActByNumber());
        assertTrue(fee.queryMarketingActPcg().isEmpty());

        // Changing the account hides the first account's row, so the query finds nothing.
        fee.setAccount("13900139000");
        assertNull(fee.queryDataInfoMon());
    }
}
