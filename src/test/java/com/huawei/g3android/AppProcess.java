package com.huawei.g3android;

import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.mcs.voip.sdk.ability.log.LogCache;
import com.huawei.mcs.voip.sdk.component.CallManager;
import com.huawei.mcs.voip.sdk.openapi.MVApi;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPImpl;
import com.huawei.rcs.baseline.framework.ui.LauncheActivity;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for tests: each test runs as a new process of the app. Robolectric keeps one
 * class loader for a whole run and gives each test a new Application, so the singletons the app
 * keeps for its process life (the logics and the VoIP SDK, which hold the first Application and
 * its registered receiver, and the SDK's log file on the old storage) start anew here.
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
    }
}
