/*
 * Shows a swipeable series of full-screen guide pages with a row of dot indicators, and closes
 * itself once the user is done. init decodes four background images into bitmaps, attaches them to
 * the page frames, and builds one dot per page of the scroll layout. The scroll layout reports
 * page changes through onViewChange, which shows the OK button on the last page, closes the screen
 * when scrolled past it, and moves the selected dot through setCurPoint. The bitmaps are kept in
 * fields so onDestroy can recycle them.
 */
package com.huawei.g3android.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.g3android.R;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.MyScrollLayout;
import com.huawei.g3android.ui.basic.OnViewChangeListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 引导页<br>
 * 
 */

public class GuideActivity extends BasicActivity implements OnViewChangeListener, View.OnClickListener {

    /** 滚动图片 **/
    private MyScrollLayout mScrollLayout;

    /** 图片下标圆点 **/
    private ImageView[] mImageViews;

    /** 下标圆点总个数 **/
    private int mViewCount;

    /** 当前选中下标 **/
    private int mCurSel;

    /** ok打开按钮 **/
    private ImageButton imageButton;

    /**
     * Page frames bound to guid_fram1, guid_fram3, guid_fram4 and guid_fram5. Each gets one of the
     * decoded bitmaps as its background.
     */
    FrameLayout frameLayout1;
    FrameLayout frameLayout2;
    FrameLayout frameLayout3;
    FrameLayout frameLayout4;

    /**
     * Kept after being wrapped in drawables so onDestroy can recycle them. They are null until
     * init runs and null again after recycling.
     */
    Bitmap mBackgroundBitmap1 = null;
    Bitmap mBackgroundBitmap2 = null;
    Bitmap mBackgroundBitmap3 = null;
    Bitmap mBackgroundBitmap4 = null;

    ImageView imgGuideEnd;

    @Override
    protected boolean isNeedOutMenu() {
        return false;
    }

    @Override
    protected boolean isNeedUnRegisterMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        getIntent();
        init();
    }

    /**
	 * 
	 * 初始化。<br>
	 */
    private void init() {
        frameLayout1 = (FrameLayout) findViewById(R.id.guid_fram1);
        frameLayout2 = (FrameLayout) findViewById(R.id.guid_fram3);
        frameLayout3 = (FrameLayout) findViewById(R.id.guid_fram4);
        frameLayout4 = (FrameLayout) findViewById(R.id.guid_fram5);

        // Each image is decoded with readBitMap's reduced settings rather than the default
        // resource loader, and is paired in order with the frames above.
        mBackgroundBitmap1 = readBitMap(getApplicationContext(), R.drawable.new_induct_1);
        mBackgroundBitmap2 = readBitMap(getApplicationContext(), R.drawable.new_induct_3);
        mBackgroundBitmap3 = readBitMap(getApplicationContext(), R.drawable.new_induct_4);
        mBackgroundBitmap4 = readBitMap(getApplicationContext(), R.drawable.new_induct_5);

        frameLayout1.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap1));
        frameLayout2.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap2));
        frameLayout3.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap3));
        frameLayout4.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap4));

        imgGuideEnd = (ImageView) findViewById(R.id.imgGuideEnd);
        imgGuideEnd.setOnClickListener(this);

        mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout);
        imageButton = (ImageButton) findViewById(R.id.imgGuideOk);

        /** 获取图片下标总个数 **/
        mViewCount = mScrollLayout.getChildCount();
        // There is one dot per page, so the dot row must hold at least as many ImageView children
        // as the scroll layout has pages, or the loop fails on a missing child.
        mImageViews = new ImageView[mViewCount];
        for (int i = 0; i < mViewCount; i++) {
            mImageViews[i] = (ImageView) linearLayout.getChildAt(i);
            /** 表示可用 **/
            mImageViews[i].setEnabled(true);
            mImageViews[i].setBackgroundResource(R.drawable.guide_dot_no);
            mImageViews[i].setOnClickListener(this);
            /** 把当前label的值存放到setTag里 **/
            mImageViews[i].setTag(Integer.valueOf(i));
        }

        /** 当前选中指向为默认值 **/
        mCurSel = 0;
        /** 表示不可用 **/
        mImageViews[mCurSel].setEnabled(false);
        // The selected dot is the only disabled one and the only one using the highlighted
        // drawable; setCurPoint keeps that rule when the page changes.
        mImageViews[mCurSel].setBackgroundResource(R.drawable.guide_dot_chick);

        mScrollLayout.setOnViewChangeListener(this);
        imageButton.setOnClickListener(this);
    }

    /**
     * @param index ...
     */
    private void setCurPoint(int index) {
        // Ignores indexes outside 0..mViewCount-1 and repeats of the current index. With 4 pages,
        // index 4 from scrolling past the end leaves the dots as they are.
        if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
            return;
        }

        // The old dot is released before the new one is marked, and mCurSel is updated last so the
        // next call releases the right dot.
        mImageViews[mCurSel].setEnabled(true);
        mImageViews[mCurSel].setBackgroundResource(R.drawable.guide_dot_no);
        mImageViews[index].setEnabled(false);
        mImageViews[index].setBackgroundResource(R.drawable.guide_dot_chick);

        mCurSel = index;
    }

    @Override
    public void onViewChange(int view) {

        /** 滑过最后一个图片 **/
        if (view > mViewCount - 1) {
            // Scrolling past the last page closes the guide; setCurPoint below then ignores the
            // out-of-range index.
            finish();
        }
        else if (view == mViewCount - 1) {
            // The OK button is visible only on the last page and hidden on all others.
            imageButton.setVisibility(View.VISIBLE);
        }
        else {
            imageButton.setVisibility(View.GONE);
        }
        setCurPoint(view);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // The skip image and the OK button both close the guide. Dots and any other view fall
            // through to default and do nothing here.
            case R.id.imgGuideEnd:
            case R.id.imgGuideOk:// 点击底下按钮开始App
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back simply closes the guide.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * @param context 上下文
     * @param resId 资源ID
     * @return
     */
    private Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving memory for
        // these full-screen images. Purgeable and input-shareable decoding let older platforms
        // drop pixel data and decode it again when needed.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally whether or not decoding succeeds. A failing close is
        // ignored so it cannot replace the decoded result; decodeStream itself returns null when
        // it cannot decode.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        }
        finally {
            try {
                is.close();
            }
            catch (IOException e) {
                // 关闭失败时忽略
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled and nulled to release its pixel memory. The null checks skip
        // bitmaps that were never decoded or were already released.
        if (mBackgroundBitmap1 != null) {
            mBackgroundBitmap1.recycle();
            mBackgroundBitmap1 = null;
        }
        
        if (mBackgroundBitmap2 != null) {
            mBackgroundBitmap2.recycle();
            mBackgroundBitmap2 = null;
        }
        
        if (mBackgroundBitmap3 != null) {
            mBackgroundBitmap3.recycle();
            mBackgroundBitmap3 = null;
        }
        
        if (mBackgroundBitmap4 != null) {
            mBackgroundBitmap4.recycle();
            mBackgroundBitmap4 = null;
        }
        super.onDestroy();
    }
}
