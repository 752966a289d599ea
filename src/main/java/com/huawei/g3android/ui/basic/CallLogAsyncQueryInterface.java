package com.huawei.g3android.ui.basic;

import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.SingleCallLog;

import java.util.List;

/**
 * 操作通话记录异步接口
 *
 */
public interface CallLogAsyncQueryInterface {

    /** 呼叫记录查询 */
    public static final int EVENT_ARG_QUERY = 1;

    /** 呼叫记录删除 */
    public static final int EVENT_ARG_DELETE = 2;

    /**
     * 完成后运行
     *
     */
    interface OnCompleteAction {
        /**
         * 运行
         *
         * @param token token
         * @param eventArg eventArg
         * @param result result
         */
        void onComplete(int token, int eventArg, Object result);
    }

    /**
     * 取消操作
     *
     *
     * @param token int
     */
    void cancelOperation(int token);

    /**
     * 设置函数
     *
     *
     * @param action OnCompleteAction
     */
    void setOnCompleteAction(OnCompleteAction action);

    /**
     * 查询
     *
     * @param token int
     * @param eventArg int
     * @param cookie Object
     */
    void startQuery(int token, int eventArg, Object cookie);

    /**
     * 启动删除通话记录
     *
     * @param token int
     * @param logs List
     */
    void startDeleteByPersonalCallLogs(int token, List<PersonalCallLog> logs);

    /**
     * 启动删除通话记录
     *
     * @param token int
     * @param logs List
     */
    void startDeleteBySingleCallLogs(int token, List<SingleCallLog> logs);
}
