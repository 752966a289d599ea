package com.huawei.rcs.baseline.ability.task;

import com.huawei.rcs.baseline.ability.task.adapter.ITaskDataAdapter;

/**
 * The task manager TaskManagerFactory builds; the app keeps no task in it yet.
 */
public class TaskManager implements ITaskManager
{
    public TaskManager(ITaskDataAdapter dataAdapter, ITaskStatusListener listener, int maxTaskNumber)
    {
    }
}
