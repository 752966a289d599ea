package com.huawei.g3android.logic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.logic.login.LoginConsts;
import com.huawei.g3android.ui.login.WelcomeActivity;
import com.huawei.g3android.util.ServerConfigUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * At the app's start the server-config check copies the shipped file, fetches the server's
 * newer one, stores it and applies its addresses; with the server out of reach the shipped
 * addresses apply.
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
        start();
        assertEquals("http://gw.community.carrier.example/tellin/thirdlogin.do", LoginConsts.AUTH_SERV_REQURL);
        assertEquals("http://shop.msg.mblog.carrier.example/miniBuzi/subsProxy",
                PubConstants.SubMiniConstant.SERVURL_MINI);
        assertEquals(30000, ServerConfigUtils.getRandomCodeDeliverTimeOut());

        AppHost.start("g3version_current.xml");
        start();
        assertEquals("http://gw.community.carrier.example:8090/tellin/thirdlogin.do", LoginConsts.AUTH_SERV_REQURL);
        assertEquals("http://gw.community.carrier.example:8090/tellin/getDyncPasswd.do", LoginConsts.AUTH_SERV_VFCURL);
        assertEquals("http://shop.msg.mblog.carrier.example:8090/miniBuzi/subsProxy",
                PubConstants.SubMiniConstant.SERVURL_MINI);
        assertEquals(60000, ServerConfigUtils.getRandomCodeDeliverTimeOut());
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), ServerConfigUpdate.CONFIG_FILE_NAME);
        assertTrue(new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("<versionCode>2</versionCode>"));
    }

    /** Starts the app at its launcher screen and runs it until that screen goes on to the next. */
    private static void start() throws InterruptedException
    {
        AppHost.launch(WelcomeActivity.class, null);
        AppHost.until(() -> null != shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
