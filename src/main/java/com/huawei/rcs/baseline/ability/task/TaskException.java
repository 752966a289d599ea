package com.huawei.rcs.baseline.ability.task;

/**
 * A task's driver failed to connect or read.
 */
public class TaskException extends Exception
{
    private static final long serialVersionUID = 1L;
}
