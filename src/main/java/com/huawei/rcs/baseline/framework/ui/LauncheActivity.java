package com.huawei.rcs.baseline.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.rcs.baseline.framework.logic.BaseLogicBuilder;
import com.huawei.rcs.baseline.framework.logic.ILogic;

/**
 * Base of the app's activities. The logic builder is created, and the system set up, once for the
 * process by the first activity; every activity then gets a main-thread Handler that calls
 * handleStateMessage and that every logic sends its messages to.
 */
public abstract class LauncheActivity extends Activity
{
    /**
     * Shared by all activities: createLogicBuilder and initSystem run only while this is null, so
     * what a subclass adds there (for example a shared login handler) is added once.
     */
    private static BaseLogicBuilder sLogicBuilder;

    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            handleStateMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (sLogicBuilder == null)
        {
            sLogicBuilder = createLogicBuilder(getApplicationContext());
            initSystem(getApplicationContext());
        }
        sLogicBuilder.addHandlerToAllLogics(mHandler);
        initLogics();
    }

    @Override
    protected void onDestroy()
    {
        sLogicBuilder.removeHandlerToAllLogics(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract BaseLogicBuilder createLogicBuilder(Context context);

    /**
     * Runs once, right after the logic builder is created.
     */
    protected void initSystem(Context context)
    {
    }

    /**
     * Runs inside onCreate, after this activity's handler is added to the logics.
     */
    protected void initLogics()
    {
    }

    protected void handleStateMessage(Message msg)
    {
    }

    /**
     * True for an activity that keeps to its own handler and does not take over the messages
     * shared among activities; a hook for subclasses, not used here.
     */
    protected boolean isPrivateHandler()
    {
        return false;
    }

    protected ILogic getLogicByInterfaceClass(Class<?> clazz)
    {
        return sLogicBuilder.getLogicByInterfaceClass(clazz);
    }

    protected Handler getHandler()
    {
        return mHandler;
    }

    /**
     * May be called from any thread; the message is handled on the main thread.
     */
    protected void sendMessage(Message msg)
    {
        mHandler.sendMessage(msg);
    }

    protected void sendEmptyMessage(int what)
    {
        mHandler.sendEmptyMessage(what);
    }
}
