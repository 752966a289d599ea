/*
 * Process-wide crash handler. On an uncaught exception it clears notifications, sets the crash
 * flag through ContextUtil, saves the stack trace with FileUtil and closes VoIP. It then passes
 * the exception to the handler that was the default when the instance was constructed.
 */
package com.huawei.g3android.util;

import android.content.Context;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.model.NotifyManger;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CustomException implements Thread.UncaughtExceptionHandler
{
    private String TAG = getClass().getSimpleName();

    private static CustomException instance;

    /**
     * 使用Context来获取应用的数据
     */
    private Context context;

    private Thread.UncaughtExceptionHandler ueHandler;

    public CustomException()
    {
        context = MyApplication.getInstance();

        // Whatever handler is the default at construction is remembered and receives the exception
        // after the cleanup; if there is none, handling ends here.
        ueHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CustomException getInstance()
    {
        // The first caller creates the instance, and that moment fixes which previous handler gets
        // chained.
        if (instance == null)
        {
            instance = new CustomException();
        }

        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        Logger.i(TAG, "uncaughtException");
        ex.printStackTrace();

        // 清除所有通知
        NotifyManger.getInstance().cancelAll();

        // The flag is committed before the riskier steps, so it persists even if saving the log or
        // closing the call fails.
        ContextUtil.setHasError(context, true);

        // 异常日志
        String errorInfo = getErrorInfo(ex);

        //保存异常日志到文件
        FileUtil.saveErrorLog(context, errorInfo);

        // 挂断正在进行的呼叫
        onStopCall();

        // Delegation comes last, so the cleanup above completes before the previous handler runs.
        if (ueHandler != null)
        {
            ueHandler.uncaughtException(thread, ex); // 将异常交给系统处理
        }
    }

    private String getErrorInfo(Throwable ex)
    {
        // 异常日志
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // The full stack trace is printed into an in-memory writer, giving the text that
        // saveErrorLog stores.
        ex.printStackTrace(pw);
        pw.close();
        String errorInfo = writer.toString();
        return errorInfo;
    }

    /**
     * 
     * 异常退出主动挂断正在进行的呼叫
     *
     */
    private void onStopCall()
    {
        ((IG3VoipLogic)LogicBuilder.getInstance(context.getApplicationContext())
                .getLogicByInterfaceClass(IG3VoipLogic.class)).closeVoip();
    }
}
