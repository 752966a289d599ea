package com.huawei.rcs.baseline.ability.task;

/**
 * A task kept by the task manager.
 */
public class TaskOperation implements ITask
{
}
