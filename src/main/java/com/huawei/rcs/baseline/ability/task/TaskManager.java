package com.huawei.rcs.baseline.ability.task;

import com.huawei.rcs.baseline.ability.task.adapter.ITaskDataAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps tasks through a data adapter, numbers them, and reports each status change to the
 * listener. At most maxTaskNumber tasks are kept at once.
 */
public class TaskManager implements ITaskManager
{
    private final ITaskDataAdapter dataAdapter;

    private final ITaskStatusListener listener;

    private final int maxTaskNumber;

    public TaskManager(ITaskDataAdapter dataAdapter, ITaskStatusListener listener, int maxTaskNumber)
    {
        this.dataAdapter = dataAdapter;
        this.listener = listener;
        this.maxTaskNumber = maxTaskNumber;
    }

    /**
     * @return the new task's id, or -1 when maxTaskNumber tasks are already kept
     */
    public synchronized int addTask(TaskOperation task)
    {
        if (getAllTask().size() >= maxTaskNumber)
        {
            return -1;
        }
        task.setId(dataAdapter.getMaxTaskId() + 1);
        dataAdapter.addTask(task);
        return task.getId();
    }

    public synchronized List<TaskOperation> getAllTask()
    {
        LinkedList<TaskOperation> tasks = dataAdapter.getAllTask();
        return null == tasks ? new LinkedList<TaskOperation>() : tasks;
    }

    public synchronized void updateTaskStatus(TaskOperation task, int status)
    {
        task.setStatus(status);
        dataAdapter.updateTaskStatus(task.getId(), status, task.getClass());
        if (null != listener)
        {
            listener.onChangeStatus(task);
        }
    }

    public synchronized void deleteTask(TaskOperation task)
    {
        dataAdapter.deleteTask(task.getId(), task.getClass());
    }
}
