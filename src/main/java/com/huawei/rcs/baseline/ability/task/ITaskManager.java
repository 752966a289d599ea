package com.huawei.rcs.baseline.ability.task;

import java.util.List;

/**
 * Keeps the download and upload tasks.
 */
public interface ITaskManager
{
    /**
     * @return the id given to the task
     */
    int addTask(TaskOperation task);

    List<TaskOperation> getAllTask();

    void updateTaskStatus(TaskOperation task, int status);

    void deleteTask(TaskOperation task);
}
