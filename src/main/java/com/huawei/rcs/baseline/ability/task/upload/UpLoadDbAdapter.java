/*
 * Fills the ITaskDataAdapter contract for upload tasks without storing anything. Lookups return
 * null or 0, and updates and deletes do nothing. The only real value it gives is UploadTask.class
 * from getTaskClass.
 */
package com.huawei.rcs.baseline.ability.task.upload;

import com.huawei.rcs.baseline.ability.task.TaskOperation;
import com.huawei.rcs.baseline.ability.task.adapter.ITaskDataAdapter;

import java.util.LinkedList;

/**
 * <p>上传DB接口数据适配类  
 */
public class UpLoadDbAdapter implements ITaskDataAdapter {
    @Override
    public LinkedList<TaskOperation> getAllTask() {
        return null;
    }
    
    @Override
    public int addTask(TaskOperation task) {
        return 0;
    }
    
    @Override
    public void updateTaskStatus(int id, int status, Class<?> clazz) {
    }
    
    @Override
    public TaskOperation getTask(int id, Class<?> clazz) {
        return null;
    }
    
    @Override
    public void updateTotalSize(int id, long len, Class<?> clazz) {
    }
    
    @Override
    public Class<?> getTaskClass() {
        return UploadTask.class;
    }
    
    @Override
    public void deleteTask(int id, Class<?> clazz) {
    }
    
    /**
     * Since addTask keeps nothing, the highest task id is reported as 0 however many tasks were
     * added.
     */
    @Override
    public int getMaxTaskId() {
        return 0;
    }
    
}
