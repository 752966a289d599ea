package com.huawei.rcs.baseline.ability.task.download;

import android.content.Context;

/**
 * The download tasks' adapter TaskManagerFactory hands to TaskDataProxy; the app keeps no
 * download task yet.
 */
public class DownloadDbAdapter
{
    public DownloadDbAdapter(Context context)
    {
    }
}
