package com.huawei.rcs.baseline.ability.task.upload;

import com.huawei.rcs.baseline.ability.task.TaskOperation;

/**
 * An upload task; UpLoadDbAdapter keeps tasks of this class.
 */
public class UploadTask extends TaskOperation
{
}
