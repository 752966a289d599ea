package com.huawei.rcs.baseline.ability.task.upload.http;

import com.huawei.rcs.baseline.ability.task.upload.UploadTask;

/**
 * <p>
 * Upload task, inherit UploadTask
 */
public class UploadHttpTask extends UploadTask {
}
