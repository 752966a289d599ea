package com.huawei.rcs.baseline.ability.task;

/**
 * A task kept by the task manager: its id, status and total size.
 */
public class TaskOperation implements ITask
{
    private int id;

    private int status;

    private long totalSize;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public long getTotalSize()
    {
        return totalSize;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }
}
