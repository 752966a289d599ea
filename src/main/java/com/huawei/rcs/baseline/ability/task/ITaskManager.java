package com.huawei.rcs.baseline.ability.task;

/**
 * Keeps the download and upload tasks.
 */
public interface ITaskManager
{
}
