/*
 * Builds one shared ITaskManager on first request, backed by a TaskDataProxy over a download
 * adapter and an upload adapter, with MAX_TASK_NUMBER of 3 passed to TaskManager. init must run
 * before the first getTaskManager call, because the download adapter receives the stored context
 * at that moment.
 */
package com.huawei.rcs.baseline.ability.task;

import android.content.Context;

import com.huawei.rcs.baseline.ability.task.adapter.ITaskDataAdapter;
import com.huawei.rcs.baseline.ability.task.adapter.TaskDataProxy;
import com.huawei.rcs.baseline.ability.task.download.DownloadDbAdapter;
import com.huawei.rcs.baseline.ability.task.upload.UpLoadDbAdapter;

public class TaskManagerFactory {
    private static ITaskManager taskmanager;
    private static final int MAX_TASK_NUMBER = 3;
    private static Context mContext;

    public static void init(Context context){
        mContext = context;
    }
    
    public static ITaskManager getTaskManager() {
        if(taskmanager == null){
            // The context is captured only when the manager is first created, so calling init
            // again later does not affect the existing manager.
            ITaskDataAdapter dataadapter = new TaskDataProxy(new DownloadDbAdapter(mContext), new UpLoadDbAdapter());
            taskmanager = new TaskManager(dataadapter, null, MAX_TASK_NUMBER);
        }
        return taskmanager;
	}
}
