/*
 * Stand-in for the Java side of the native media engine, which cannot be had here: the service
 * the engine's audio device layer runs in. FastVoIPImpl starts it at init and stops it at unInit;
 * without the native engine there is no audio device to host, so it only keeps the service alive
 * between those two calls.
 */
package com.huawei;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AudioDeviceAndroidService extends Service {

    private static final String TAG = "AudioDeviceAndroidService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
