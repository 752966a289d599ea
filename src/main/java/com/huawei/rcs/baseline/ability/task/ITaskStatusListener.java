/*
 * Callback invoked when a task's status changes, receiving that task.
 */
package com.huawei.rcs.baseline.ability.task;

public interface ITaskStatusListener {
    void onChangeStatus(ITask task);
}
