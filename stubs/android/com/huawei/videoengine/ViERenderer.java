/*
 * Stand-in for the Java side of the native media engine, which cannot be had here: the video
 * engine's renderer factory. It hands out plain SurfaceViews for the local and remote video.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public class ViERenderer {

    public static View CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }

    /**
     * useOpenGLES2 is not used: the stand-in always gives a plain SurfaceView.
     */
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new SurfaceView(context);
    }
}
