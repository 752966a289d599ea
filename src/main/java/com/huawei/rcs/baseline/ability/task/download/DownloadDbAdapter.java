package com.huawei.rcs.baseline.ability.task.download;

import android.content.Context;

import com.huawei.rcs.baseline.ability.task.TaskOperation;
import com.huawei.rcs.baseline.ability.task.adapter.ITaskDataAdapter;

import java.util.LinkedList;

/**
 * Keeps the download tasks for the life of the process.
 */
public class DownloadDbAdapter implements ITaskDataAdapter
{
    private final LinkedList<TaskOperation> tasks = new LinkedList<TaskOperation>();

    public DownloadDbAdapter(Context context)
    {
    }

    public synchronized LinkedList<TaskOperation> getAllTask()
    {
        return new LinkedList<TaskOperation>(tasks);
    }

    public synchronized int addTask(TaskOperation task)
    {
        tasks.add(task);
        return task.getId();
    }

    public synchronized void updateTaskStatus(int id, int status, Class<?> clazz)
    {
        TaskOperation task = getTask(id, clazz);
        if (null != task)
        {
            task.setStatus(status);
        }
    }

    public synchronized TaskOperation getTask(int id, Class<?> clazz)
    {
        for (TaskOperation task : tasks)
        {
            if (task.getId() == id)
            {
                return task;
            }
        }
        return null;
    }

    public synchronized void updateTotalSize(int id, long len, Class<?> clazz)
    {
        TaskOperation task = getTask(id, clazz);
        if (null != task)
        {
            task.setTotalSize(len);
        }
    }

    public Class<?> getTaskClass()
    {
        return TaskOperation.class;
    }

    public synchronized void deleteTask(int id, Class<?> clazz)
    {
        TaskOperation task = getTask(id, clazz);
        if (null != task)
        {
            tasks.remove(task);
        }
    }

    public synchronized int getMaxTaskId()
    {
        int max = 0;
        for (TaskOperation task : tasks)
        {
            max = Math.max(max, task.getId());
        }
        return max;
    }
}
