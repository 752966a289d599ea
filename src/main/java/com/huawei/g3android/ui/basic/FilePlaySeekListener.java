package com.huawei.g3android.ui.basic;

import android.widget.SeekBar;

/**
 * 底部文件播放SeekBar监听器 */
public interface FilePlaySeekListener {

    /**
     * 滑块变化监听器 */
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    /** 激活监听器，即滑块开始滑动 */
    void onStartTracking(SeekBar seekBar);

    /** 停止监听器，即滑块停止滑动 */
    void onStopTracking(SeekBar seekBar);

}
