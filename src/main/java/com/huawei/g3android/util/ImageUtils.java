/*
 * Decodes bitmaps from raw resources or streams and wraps them in BitmapDrawable. Each stream is
 * closed in a finally block, so a failed decode still releases it.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.g3android.MyApplication;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from resources and streams.
 */
public class ImageUtils
{
    private static final String TAG = "ImageUtils";

    /**
     * Decodes the raw picture without scaling it to the screen density.
     */
    public static Bitmap getBitmapById(Context context, int resId)
    {
        InputStream is = context.getResources().openRawResource(resId);
        try
        {
            return BitmapFactory.decodeStream(is);
        }
        finally
        {
            close(is);
        }
    }

    public static Drawable getDrawableById(Context context, int resId)
    {
        // Passing the context's resources gives the drawable that display's density.
        return new BitmapDrawable(context.getResources(), getBitmapById(context, resId));
    }

    /**
     * Reads and closes the stream.
     */
    public static Drawable getDrawableByInputStream(InputStream is)
    {
        try
        {
            // No context is passed in, so the application instance supplies the resources;
            // decodeStream yields null for data it cannot decode.
            return new BitmapDrawable(MyApplication.getInstance().getResources(), BitmapFactory.decodeStream(is));
        }
        finally
        {
            close(is);
        }
    }

    private static void close(InputStream is)
    {
        try
        {
            is.close();
        }
        catch (IOException e)
        {
            // A failed close is only logged, so the decoded picture is still returned.
            Logger.w(TAG, "close failed: " + e.toString());
        }
    }
}
