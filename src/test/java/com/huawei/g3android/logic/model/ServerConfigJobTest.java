package com.huawei.g3android.logic.model;

import static org.junit.Assert.assertEquals;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.logic.login.LoginConsts;
import com.huawei.g3android.util.ServerConfigUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J2: the server-config check copies the shipped file, fetches the server's newer one, stores it
 * and applies its addresses; with the server out of reach the shipped addresses apply.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigJobTest
{
    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        AppHost.start("g3version_current.xml");
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    @Test
    public void newerServerConfigIsStoredAndApplied() throws Exception
    {
        AppHost.stop();
        check();
        assertEquals("http://gw.community.carrier.example/tellin/thirdlogin.do", LoginConsts.AUTH_SERV_REQURL);
        assertEquals("http://shop.msg.mblog.carrier.example/miniBuzi/subsProxy",
                PubConstants.SubMiniConstant.SERVURL_MINI);
        assertEquals(30000, ServerConfigUtils.getRandomCodeDeliverTimeOut());

        AppHost.start("g3version_current.xml");
        check();
        assertEquals("http://gw.community.carrier.example:8090/tellin/thirdlogin.do", LoginConsts.AUTH_SERV_REQURL);
        assertEquals("http://gw.community.carrier.example:8090/tellin/getDyncPasswd.do", LoginConsts.AUTH_SERV_VFCURL);
        assertEquals("http://shop.msg.mblog.carrier.example:8090/miniBuzi/subsProxy",
                PubConstants.SubMiniConstant.SERVURL_MINI);
        assertEquals(60000, ServerConfigUtils.getRandomCodeDeliverTimeOut());
    }

    /** As WelcomeActivity does at start. */
    private static void check() throws InterruptedException
    {
        ServerConfigUpdate scu = new ServerConfigUpdate(RuntimeEnvironment.getApplication());
        scu.copyConfigFileToDataDir();
        final boolean[] done = new boolean[1];
        scu.setOnCheckServerCompleteListener(new ServerConfigUpdate.OnCheckServerComplete()
        {
            @Override
            public void onComplete()
            {
                done[0] = true;
            }
        });
        scu.checkServer();
        for (int i = 0; i < 50 && !done[0]; i++)
        {
            AppHost.idle(100);
        }
        assertEquals(true, done[0]);
    }
}
