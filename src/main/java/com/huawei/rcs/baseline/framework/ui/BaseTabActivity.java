/*
 * Connects a tab host to a logic builder kept in a static field shared by all instances. onCreate
 * adds the host's main-thread handler to every logic, so their messages reach handleStateMessage,
 * and onDestroy takes the handler off again.
 */
package com.huawei.rcs.baseline.framework.ui;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.rcs.baseline.framework.logic.BaseLogicBuilder;
import com.huawei.rcs.baseline.framework.logic.ILogic;

/**
 * Base of the tab host. A subclass installs the logic builder with setLogicBuilder before
 * super.onCreate; the host's Handler then receives every logic's messages in handleStateMessage.
 */
public abstract class BaseTabActivity extends TabActivity
{
    private static BaseLogicBuilder sLogicBuilder;

    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            handleStateMessage(msg);
        }
    };

    public static void setLogicBuilder(BaseLogicBuilder logicBuilder)
    {
        sLogicBuilder = logicBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires setLogicBuilder to have been called first; initLogics runs afterwards, so a
        // subclass already receives messages there.
        sLogicBuilder.addHandlerToAllLogics(mHandler);
        initLogics();
    }

    @Override
    protected void onDestroy()
    {
        sLogicBuilder.removeHandlerToAllLogics(mHandler);
        // Drops messages that are already queued, so none reach handleStateMessage after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initLogics()
    {
    }

    protected void handleStateMessage(Message msg)
    {
    }

    protected ILogic getLogicByInterfaceClass(Class<?> clazz)
    {
        return sLogicBuilder.getLogicByInterfaceClass(clazz);
    }
}
