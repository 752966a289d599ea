/*
 * Fetches the call log over the network and groups it per contact for a CallLogAsyncQueryInterface
 * caller. startQuery cancels any task still running, builds a WorkerArgs request and runs it on a
 * CallLogTask. doInBackground reads the login account and token, calls
 * WeiboPlatManager.queryCallLog, and passes the returned SingleCallLog list to arrangeCallLogs,
 * which merges records by matched phone number and sorts the groups. onPostExecute then hands the
 * grouped list to the registered OnCompleteAction on the UI thread. The two delete methods do
 * nothing.
 */
package com.huawei.g3android.logic.handler;

import android.os.AsyncTask;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.contact.WeiboPlatManager;
import com.huawei.g3android.logic.contact.bean.CallLogRet;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.PersonalCallLogComparator;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.ui.basic.CallLogAsyncQueryInterface;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 *  通过网络请求通话记录业务类，实现AsyncQueryHandler接口
 */
public class NetCallLogAsyncQueryHandler2 implements CallLogAsyncQueryInterface {
    //构造函数，初始化
    public NetCallLogAsyncQueryHandler2() {
    }

    /**
     * Set through setOnCompleteAction; if it is null when a task finishes, the result is dropped.
     */
    private OnCompleteAction completeAction;
    /**
     * The task most recently started. startQuery and cancelOperation cancel it, and AsyncTask does
     * not call onPostExecute for a cancelled task, so only the latest query reports back.
     */
    private CallLogTask mCallLogTask;

    //启动查询通话记录，通过网络查询
    @Override
    public void startQuery(int token, int number, Object cookie) {
        if (mCallLogTask != null) {
            mCallLogTask.cancel(true);
        }

        WorkerArgs mWorkerArgs = new WorkerArgs();
        mWorkerArgs.token = token;
        mWorkerArgs.startNum = 1;
        // A non-positive count falls back to 100 records. For example, number 0 requests records 1
        // to 100, and number 20 requests 1 to 20.
        if (number > 0) {
            mWorkerArgs.endNum = number;
        } else {
            
            mWorkerArgs.endNum = 100;
        }
        // The cookie must be a String or null, otherwise this cast throws ClassCastException.
        mWorkerArgs.other = (String) cookie;
        mWorkerArgs.startTime = 100;
        // Event 1 is the only value that doInBackground and onPostExecute act on.
        mWorkerArgs.event = 1;

        mCallLogTask = new CallLogTask();
        mCallLogTask.execute(mWorkerArgs);
        
        Logger.i(TAG, "startQuery");
    }

    @Override
    public void startDeleteBySingleCallLogs(int token, List<SingleCallLog> singleCallLogs) {
    }

    @Override
    public void startDeleteByPersonalCallLogs(int token, List<PersonalCallLog> personalCallLogs) {
    }

    //设置需要执行的动作
    @Override
    public void setOnCompleteAction(OnCompleteAction action) {
        this.completeAction = action;
    }

    //取消操作
    @Override
    public void cancelOperation(int token) {
        if (mCallLogTask != null) {
            mCallLogTask.cancel(true);
            mCallLogTask = null;
        }
    }

    
    //对查询结果进行整理
    private ArrayList<PersonalCallLog> arrangeCallLogs(List<SingleCallLog> singleCallLogList) {
        // Holds the matched numbers already seen. add returns false on a repeat, which sends the
        // record to its existing group instead of a new one.
        HashSet<String> mSet = new HashSet<String>();
        ArrayList<PersonalCallLog> allPCallLog = new ArrayList<PersonalCallLog>();
        for (int i = 0; i < singleCallLogList.size(); i++) {
            SingleCallLog tempCallLog = singleCallLogList.get(i);
            String matchNum = CallLogUtils.getMatchPhoneNum(tempCallLog.getPhoneNumber());

            // 如果此联系人还未被访问，则为其新建所有类并加入allPersonalCallLog中
            if (mSet.add(matchNum)) {
                // The group keeps the raw number of its first record, but grouping compares the
                // matched form, so two raw numbers that give the same match number join one group.
                PersonalCallLog pCallLog = new PersonalCallLog(tempCallLog.getPhoneNumber());
                pCallLog.addCallLog(tempCallLog);
                allPCallLog.add(pCallLog);
            } else {
                // 如果此联系人已经被访问，则遍历allPCallLog，找到此联系人，将本次通话记录加入
                Iterator<PersonalCallLog> it = allPCallLog.iterator();
                // Scans every group for each repeated record, without stopping at the first hit.
                while (it.hasNext()) {
                    PersonalCallLog p = (PersonalCallLog) it.next();
                    String number = CallLogUtils.getMatchPhoneNum(p.getPhoneNumber());
                    if (number.equals(matchNum)) {
                        p.addCallLog(tempCallLog);
                    }
                }
            }
        }
        // Sorting happens once, after all records are grouped, and the order comes from
        // PersonalCallLogComparator.
        Collections.sort(allPCallLog, new PersonalCallLogComparator());
        return allPCallLog;
    }

    //执行后台查询
    class CallLogTask extends AsyncTask<WorkerArgs, Integer, WorkerArgs> {

        @Override
        protected WorkerArgs doInBackground(WorkerArgs... params) {
            // Only the first argument is read; startQuery always passes exactly one.
            WorkerArgs worker = params[0];
            switch (worker.event) {
            case 1:
                LoginInfo mLoginInfo = MyApplication.getInstance().getLoginInfo();
                // Any null return from this method makes onPostExecute skip the completion
                // callback, so the caller hears nothing on failure.
                if (mLoginInfo == null) {
                    Logger.w(TAG, "LoginInfo is null");
                    return null;
                }
                Logger.i(TAG,"queryCallLogs start before.");
                ResultMessage<CallLogRet> mResult = WeiboPlatManager.queryCallLog(mLoginInfo.getAccount(), mLoginInfo.getToken(),
                                    worker.startNum, worker.endNum, worker.other, worker.startTime);
                //返回数据检查
                if (mResult == null) {
                    Logger.w(TAG,"mResult==null");
                    return null;
                }

                // Only a result code of "2" counts as success; any other code, including null, is
                // treated as an error.
                if(!"2".equalsIgnoreCase(mResult.getRetCode())){
                    Logger.w(TAG,"query calllog from network error1.");
                    return null;
                }

                // 查询成功，获取list类型的通话记录
                List<SingleCallLog> mList = mResult.getRetObj().getSingleCallLogs();

                if (mList==null) {
                    Logger.w(TAG,"query calllog from network error2.");
                    return null;
                }
                
                // 将网络甩回来的通话记录进行整理
                List<PersonalCallLog> mAllPCallLog = arrangeCallLogs(mList);
                
                Logger.i(TAG,"handleMessage end");
                // result is typed Object; the caller receives this list of PersonalCallLog through
                // onComplete.
                worker.result = mAllPCallLog;
                return worker;
            default:
                Logger.w(TAG,"handleMessage default.");
                return worker;
            }
        }

        @Override
        protected void onPostExecute(WorkerArgs result) {
            super.onPostExecute(result);
            // Skipped when doInBackground returned null or no action is registered.
            if (result != null && completeAction != null) {
                switch (result.event) {
                case 1:
                    Logger.i(TAG,"queryCallLogs onComplete.");
                    completeAction.onComplete(result.token, result.event, result.result);
                    break;
                default:
                    break;
                }
            }

        }

    }

    /**
     * Carries one request into the task and its grouped result back out. Its fields are public and
     * set directly by startQuery.
     */
    protected static final class WorkerArgs {
        public int token;
        public Object result;
        public int startNum;
        public int endNum;
        public String other;
        public int startTime;
        public int event;
    }
    
    private static final String TAG = "NetCallLogAsyncQueryHandler2";
}
