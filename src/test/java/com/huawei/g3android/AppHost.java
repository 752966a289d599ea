package com.huawei.g3android;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.StubServer;

/**
 * The host's part for runs and tests: the stand-in server on 127.0.0.1, a mounted SD card, and
 * config.xml pointing the addresses the code gives as IP literals at this machine.
 */
public final class AppHost
{
    private AppHost()
    {
    }

    /**
     * @param updateFile the update description config.xml names (g3version.xml or g3version_current.xml)
     */
    public static void start(String updateFile) throws IOException
    {
        StubServer.start();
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

    public static void stop()
    {
        StubServer.stop();
    }
}
