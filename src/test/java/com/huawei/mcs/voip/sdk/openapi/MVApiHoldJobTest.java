package com.huawei.mcs.voip.sdk.openapi;

import static org.junit.Assert.assertEquals;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.login.LoginActivity;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHoldResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrieveResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIHoldListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIRetrieveListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.ShadowUniSwitch;

/**
 * Hold and retrieve, which no job of the app calls: the one check of the mend in
 * FastVoIPNotifyReceive that sends a retrieve failure to the retrieve listener, not the hold one.
 */
@RunWith(RobolectricTestRunner.class)
public class MVApiHoldJobTest
{
    /**
     * Result codes in arrival order; both lists belong to the instance, which JUnit creates anew
     * for each test.
     */
    private final List<Integer> holdResults = new ArrayList<Integer>();

    private final List<Integer> retrieveResults = new ArrayList<Integer>();

    private final MVIHoldListener holdListener = new MVIHoldListener()
    {
        @Override
        public void onHoldResult(MVHoldResultBean result)
        {
            holdResults.add(result.getResultCode());
        }

        // Close notices are ignored; only results are counted.
        @Override
        public void onClosed(MVClosedBean closedBean)
        {
        }
    };

    private final MVIRetrieveListener retrieveListener = new MVIRetrieveListener()
    {
        @Override
        public void onRetrieveResult(MVRetrieveResultBean result)
        {
            retrieveResults.add(result.getResultCode());
        }

        @Override
        public void onClosed(MVClosedBean closedBean)
        {
        }
    };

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
    public void holdAndRetrieveATalkingCall() throws Exception
    {
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        IG3VoipLogic voip = (IG3VoipLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(IG3VoipLogic.class);
        // Up to 30 polls of 100 ms for registration; no assert follows, so a failed login shows up
        // later as missing results.
        for (int i = 0; i < 30 && voip.getLoginState() != 1; i++)
        {
            AppHost.idle(100);
        }
        voip.callVoip("10086", 2);
        AppHost.idle(1000);
        MVApi api = MVApi.getMVApi(RuntimeEnvironment.getApplication());

        // a second retrieve sent before the first was answered fails at the engine
        api.mvHold(holdListener);
        // Lets the hold result arrive before the retrieves are sent.
        AppHost.idle(300);
        api.mvRetrieve(retrieveListener);
        // Sent at once with no idle between, so both commands reach the engine before either
        // result is delivered.
        api.mvRetrieve(retrieveListener);
        // Waits up to five seconds for both retrieve results.
        for (int i = 0; i < 50 && retrieveResults.size() < 2; i++)
        {
            AppHost.idle(100);
        }
        assertEquals("[12000]", holdResults.toString());
        // The second retrieve's 12001 must reach the retrieve listener; the hold list stays at its
        // single 12000.
        assertEquals("[12000, 12001]", retrieveResults.toString());
    }
}
