package com.huawei.rcs.baseline.ability.task;

/**
 * A task as its status listener sees it.
 */
public interface ITask
{
}
