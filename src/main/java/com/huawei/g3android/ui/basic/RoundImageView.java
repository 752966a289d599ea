/*
 * Draws the view's bitmap clipped to a circle centred in the view, with a radius of half the
 * smaller side, then strokes a white ring and a thin light-gray ring over its edge. The drawing
 * happens in an offscreen layer: a filled circle is drawn first, then the bitmap is composited
 * onto it with SRC_IN. Both steps use the BitmapDrawable's own Paint, which super.onDraw also
 * uses, so that Paint is changed for the pass and put back before the layer is restored. Any
 * drawable that is not a bitmap, or a view too small for the border, is drawn unclipped.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**圆角图片view*/
public class RoundImageView extends ImageView {
    private static final String TAG = "RoundImageView";
    /**
     * Each constructor sets CENTER_CROP so the image is scaled to cover the whole view and
     * therefore fills the circle.
     */
    public RoundImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.CENTER_CROP);
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.CENTER_CROP);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.CENTER_CROP);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable maiDrawable = this.getDrawable();
        // Gives a stroke width of 5 dp in pixels, so at density 2 this is 10 px.
        float strokeSize = 5*getContext().getResources().getDisplayMetrics().density; // 当以px为单位画图时，要和分辨率相乘
        float xWidth = this.getWidth() / 2;
        float yHeight = this.getHeight() / 2;
        float mCornerRadius ;
        // The radius is half the smaller side: a 200 by 100 px view gives centre (100, 50), radius
        // 50 and a square from (50, 0) to (150, 100); with a 10 px stroke, 50 - 10 > 0, so the
        // clipped path is taken.
        if((xWidth < yHeight)){
            mCornerRadius = xWidth;
        }else{
            mCornerRadius = yHeight;
        }
        if (maiDrawable instanceof BitmapDrawable && (mCornerRadius -strokeSize)>0) {
            Paint paint = ((BitmapDrawable) maiDrawable).getPaint();
            RectF rectF = new RectF((xWidth - mCornerRadius), (yHeight - mCornerRadius), (xWidth + mCornerRadius), (yHeight + mCornerRadius));
            // 通过Layer来绘制
            int saveCount = canvas.saveLayer(rectF,null,Canvas.MATRIX_SAVE_FLAG |   
                    Canvas.CLIP_SAVE_FLAG |   
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |   
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |   
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            int oldColor = paint.getColor();
            float oldStrokeWidth = paint.getStrokeWidth();
            paint.setColor(Color.GREEN); // Necessary for getting the layer to have the so called "bounds"
            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
            Paint.Style oldStyle = paint.getStyle();
            Xfermode oldXfermode = paint.getXfermode();
            // 取两层绘制交集，显示上层
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setColor(oldColor);
            // Draws the bitmap through the altered paint, so with SRC_IN it lands only on pixels
            // the circle already covers.
            super.onDraw(canvas);
            // SRC_ATOP keeps each ring only where the layer is already opaque, so only the inner
            // half of a stroke centred on the circle's edge shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            paint.setStrokeWidth(strokeSize);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(rectF, 0, 360, false , paint);
            paint.setStrokeWidth(1);
            paint.setColor(0xffddddDD);
            paint.setStyle(Paint.Style.STROKE);// 这种style在边界外还会画一层，导致边界会粗了一圈
            canvas.drawArc(rectF, 0, 360, false , paint);
            /**用完一定要把paint设置回去，因为view库内的图片也是用这个paint*/
            paint.setStyle(oldStyle);
            paint.setXfermode(oldXfermode);
            paint.setColor(oldColor);
            paint.setStrokeWidth(oldStrokeWidth);
            // Composites the layer back onto the canvas after the paint has been reset, returning
            // the canvas to the state saved by saveLayer.
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }
}
