package com.huawei.rcs.baseline.ability.task.adapter;

import com.huawei.rcs.baseline.ability.task.TaskOperation;
import com.huawei.rcs.baseline.ability.task.download.DownloadDbAdapter;
import com.huawei.rcs.baseline.ability.task.upload.UpLoadDbAdapter;

import java.util.LinkedList;

/**
 * The data adapter TaskManagerFactory builds from the download and upload adapters; the app
 * stores no task through it yet, so it keeps none, as UpLoadDbAdapter.
 */
public class TaskDataProxy implements ITaskDataAdapter
{
    public TaskDataProxy(DownloadDbAdapter download, UpLoadDbAdapter upload)
    {
    }

    public LinkedList<TaskOperation> getAllTask()
    {
        return null;
    }

    public int addTask(TaskOperation task)
    {
        return 0;
    }

    public void updateTaskStatus(int id, int status, Class<?> clazz)
    {
    }

    public TaskOperation getTask(int id, Class<?> clazz)
    {
        return null;
    }

    public void updateTotalSize(int id, long len, Class<?> clazz)
    {
    }

    public Class<?> getTaskClass()
    {
        return TaskOperation.class;
    }

    public void deleteTask(int id, Class<?> clazz)
    {
    }

    public int getMaxTaskId()
    {
        return 0;
    }
}
