/*
 * Stand-in for the Java side of the native media engine, which cannot be had here: the video
 * engine's JNI handle. It keeps the surface the remote video would be drawn on.
 */
package com.huawei;

import android.view.SurfaceView;

public class Hmejni {

    private SurfaceView mRmtSurface;

    public void setRmtSurface(SurfaceView view) {
        mRmtSurface = view;
    }
}
