/*
 * Contract for storing task records by id; most calls also take a task class that selects the kind
 * of task. TaskDataProxy implements it but keeps nothing.
 */
package com.huawei.rcs.baseline.ability.task.adapter;

import com.huawei.rcs.baseline.ability.task.TaskOperation;

import java.util.LinkedList;

/**
 * Stores the tasks of one kind (the class getTaskClass names).
 */
public interface ITaskDataAdapter
{
    LinkedList<TaskOperation> getAllTask();

    int addTask(TaskOperation task);

    void updateTaskStatus(int id, int status, Class<?> clazz);

    TaskOperation getTask(int id, Class<?> clazz);

    void updateTotalSize(int id, long len, Class<?> clazz);

    Class<?> getTaskClass();

    void deleteTask(int id, Class<?> clazz);

    int getMaxTaskId();
}
