package com.huawei.g3android;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for runs and tests: the stand-in server on 127.0.0.1, a mounted SD card, and
 * config.xml pointing the addresses the code gives as IP literals at this machine.
 */
public final class AppHost
{
    /** The activities launched as the system, until they are destroyed. */
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

    private AppHost()
    {
    }

    /**
     * @param updateFile the update description config.xml names (g3version.xml or g3version_current.xml)
     */
    public static void start(String updateFile) throws IOException
    {
        // a fresh stand-in server for each test: nothing that an earlier test did is on it
        StubServer.stop();
        StubServer.start();
        LAUNCHED.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String config = "<config>"
                + "<aas_url>http://gw.community.carrier.example:8090/tellin/</aas_url>"
                + "<update_url>http://g3.carrier.example:8090/G3Android/" + updateFile + "</update_url>"
                + "<server_config_host>http://g3.carrier.example:8090</server_config_host>"
                + "</config>";
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "config.xml"));
        out.write(config.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Runs the main looper for about ms milliseconds of its clock, in small steps with real pauses
     * between them, so that work on the app's own threads (HTTP, the SDK) can come back.
     */
    public static void idle(long ms) throws InterruptedException
    {
        for (long done = 0; done < ms; done += 50)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            destroyFinished();
        }
    }

    /**
     * For tests: runs the app as idle does until the condition holds, and fails if it never does.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException
    {
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 300 && !holds; i++)
        {
            idle(100);
            holds = condition.getAsBoolean();
        }
        if (!holds)
        {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Acting as the system: destroys (pauses, stops, destroys) each launched activity that has finished.
     */
    private static void destroyFinished()
    {
        for (Iterator<ActivityController<? extends Activity>> it = LAUNCHED.iterator(); it.hasNext(); )
        {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing())
            {
                it.remove();
                controller.close();
            }
        }
    }

    /**
     * Acting as the system: launches the given activity, to be destroyed once it has finished.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent)
    {
        destroyFinished();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    /**
     * Acting as the system: launches the activity the app last asked to start, or returns null.
     */
    public static Activity launchNext()
    {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (null != next && null == next.getComponent())
        {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (null == next)
        {
            return null;
        }
        try
        {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests, not the host's part: logs in with a fixed password through the app's own login logic, as
     * LoginActivity does.
     */
    public static ILoginLogic login(String account, String password) throws InterruptedException
    {
        ILoginLogic loginLogic = (ILoginLogic) LogicBuilder.getInstance(RuntimeEnvironment.getApplication())
                .getLogicByInterfaceClass(ILoginLogic.class);
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        info.setCommunityPassword(password);
        info.setType("0");
        info.setIsRememberPwd("1");
        loginLogic.doAasLogin(info);
        for (int i = 0; i < 100 && !MyApplication.getInstance().isOnLine(); i++)
        {
            idle(100);
        }
        return loginLogic;
    }

    public static void stop()
    {
        StubServer.stop();
    }
}
