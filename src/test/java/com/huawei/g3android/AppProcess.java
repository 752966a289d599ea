package com.huawei.g3android;

import android.os.Environment;

import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.adapter.db.AccountDbAdapter;
import com.huawei.g3android.logic.database.DatabaseHelper;
import com.huawei.g3android.logic.database.UpgradeDbUtil;
import com.huawei.g3android.logic.model.CallLogManager;
import com.huawei.g3android.ui.contact.ContactLetterSelector;
import com.huawei.g3android.util.CustomException;
import com.huawei.mcs.voip.sdk.ability.log.LogCache;
import com.huawei.mcs.voip.sdk.component.CallManager;
import com.huawei.mcs.voip.sdk.openapi.MVApi;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPImpl;
import com.huawei.rcs.baseline.framework.ui.LauncheActivity;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The host's part for tests: each test runs as a new process of the app. Robolectric keeps one
 * class loader for a whole run and gives each test a new Application, so the singletons the app
 * keeps for its process life (the logics and the VoIP SDK, which hold the first Application and
 * its registered receiver, the SDK's log file on the old storage, the databases, the call log, the
 * letter index and the crash handler, and the SD card path Constants took from the first test's
 * storage) start anew here.
 */
public final class AppProcess
{
    private AppProcess()
    {
    }

    public static void restart()
    {
        ReflectionHelpers.setStaticField(LauncheActivity.class, "sLogicBuilder", null);
        ReflectionHelpers.setStaticField(LogicBuilder.class, "instance", null);
        ReflectionHelpers.setStaticField(MVApi.class, "instance", null);
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FastVoIPImpl.class, "instance",
                ReflectionHelpers.callConstructor(FastVoIPImpl.class));
        LogCache.getInstance().stop();
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sSingleton", null);
        ReflectionHelpers.setStaticField(UpgradeDbUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AccountDbAdapter.class, "mInstance", null);
        ReflectionHelpers.setStaticField(CallLogManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ContactLetterSelector.class, "instance", null);
        ReflectionHelpers.setStaticField(CustomException.class, "instance", null);
        try
        {
            // a final static, set as Constants' class initializer sets it
            Field home = Constants.class.getField("APP_SD_HOME");
            Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
            unsafe.putObject(unsafe.staticFieldBase(home), unsafe.staticFieldOffset(home),
                    String.valueOf(Environment.getExternalStorageDirectory()) + "/G3_Android/");
        }
        catch (NoSuchFieldException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
