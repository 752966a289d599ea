package com.huawei.rcs.baseline.ability.task.driver;

import com.huawei.rcs.baseline.ability.task.TaskException;

/**
 * <p>
 * The driver interface of a task
 */
public interface ITaskDriver {
    /**
     * connect
     * @throws TaskException 
     */
    void connect() throws TaskException;
    
    /**
     * read function
     * @throws TaskException 
     */
    void read() throws TaskException;

    /**
     *  close
     */
    void close();
}
