package com.huawei.rcs.baseline.ability.task.adapter;

import com.huawei.rcs.baseline.ability.task.TaskOperation;

import java.util.LinkedList;

/**
 * Joins the download and upload adapters: a task of the upload adapter's class goes to it, any
 * other task to the download adapter.
 */
public class TaskDataProxy implements ITaskDataAdapter
{
    private final ITaskDataAdapter download;

    private final ITaskDataAdapter upload;

    public TaskDataProxy(ITaskDataAdapter download, ITaskDataAdapter upload)
    {
        this.download = download;
        this.upload = upload;
    }

    private ITaskDataAdapter adapterFor(Class<?> clazz)
    {
        return upload.getTaskClass().isAssignableFrom(clazz) ? upload : download;
    }

    public LinkedList<TaskOperation> getAllTask()
    {
        LinkedList<TaskOperation> all = new LinkedList<TaskOperation>();
        for (ITaskDataAdapter adapter : new ITaskDataAdapter[] {download, upload})
        {
            LinkedList<TaskOperation> tasks = adapter.getAllTask();
            if (null != tasks)
            {
                all.addAll(tasks);
            }
        }
        return all;
    }

    public int addTask(TaskOperation task)
    {
        return adapterFor(task.getClass()).addTask(task);
    }

    public void updateTaskStatus(int id, int status, Class<?> clazz)
    {
        adapterFor(clazz).updateTaskStatus(id, status, clazz);
    }

    public TaskOperation getTask(int id, Class<?> clazz)
    {
        return adapterFor(clazz).getTask(id, clazz);
    }

    public void updateTotalSize(int id, long len, Class<?> clazz)
    {
        adapterFor(clazz).updateTotalSize(id, len, clazz);
    }

    public Class<?> getTaskClass()
    {
        return TaskOperation.class;
    }

    public void deleteTask(int id, Class<?> clazz)
    {
        adapterFor(clazz).deleteTask(id, clazz);
    }

    /**
     * Ids are shared by both kinds, so the next id is above the highest of either.
     */
    public int getMaxTaskId()
    {
        return Math.max(download.getMaxTaskId(), upload.getMaxTaskId());
    }
}
