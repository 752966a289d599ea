/*
 * Shows a header above content supplied by a subclass, and lets the user drag the header down to
 * start a refresh. A negative top padding hides the header, and a negative scroll of this layout
 * brings it into view. onInterceptTouchEvent takes over a downward, mostly vertical drag while
 * isReadyForPull is true. onTouchEvent then feeds each move to pullEvent, and on release either
 * starts a refresh through setRefreshing and the listener or collapses the header. The caller must
 * end every refresh with onRefreshComplete, because all touches are ignored while REFRESHING.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.g3android.R;

/**
 * 下拉刷新控件：头部(pull_to_refresh_header)在可刷新View之上，平时隐藏；可刷新View在顶部时向下拉出头部，
 * 拉过头部高度后松开即开始刷新，直到调用onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /** 下拉距离与手指移动距离之比 */
    private static final float FRICTION = 2.0f;

    /**
     * mState only moves through three values: pullEvent switches it between PULL_TO_REFRESH and
     * RELEASE_TO_REFRESH, setRefreshing sets REFRESHING, and resetHeader brings it back to
     * PULL_TO_REFRESH.
     */
    private static final int PULL_TO_REFRESH = 0;

    private static final int RELEASE_TO_REFRESH = 1;

    private static final int REFRESHING = 2;

    private int mState = PULL_TO_REFRESH;

    private T mRefreshableView;

    private View mHeader;

    private ImageView mHeaderImage;

    private ProgressBar mHeaderProgress;

    private TextView mHeaderText;

    private TextView mUpdatedAt;

    /**
     * Measured once in the constructor, it is both the hidden offset and the pull distance that
     * arms a release.
     */
    private int mHeaderHeight;

    private int mTouchSlop;

    /**
     * The y where the drag began; pullEvent measures the whole pull from here, so the slop
     * distance counts toward it.
     */
    private float mInitialY;

    /**
     * The latest y; during interception it is also the baseline for the slop test.
     */
    private float mLastY;

    private float mLastX;

    private boolean mIsBeingDragged = false;

    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderImage = (ImageView) mHeader.findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.pull_to_refresh_progress);
        mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
        mUpdatedAt = (TextView) mHeader.findViewById(R.id.pull_to_refresh_updated_at);
        mUpdatedAt.setVisibility(View.GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
            mHeader.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
        }
        if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
            mHeaderText.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
            mUpdatedAt.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
        }
        // The TypedArray must be recycled once both attributes are read.
        a.recycle();

        addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This abstract call runs inside the superclass constructor, before any subclass field
        // initialisers or constructor body, so an override cannot rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the content all the height the header does not take.
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // The header sits above the top edge until it is pulled down.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The header is measured unconstrained so that mHeaderHeight is its natural height;
        // padding the top by minus that height pushes it exactly out of sight.
        mHeaderHeight = mHeader.getMeasuredHeight();
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), getPaddingBottom());
        resetHeader();
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的View是否已在顶部，可以下拉
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新完成，收起头部
     */
    public void onRefreshComplete() {
        // Only a real refresh updates the time; a pull released too early also comes here but
        // leaves the text as it was.
        if (mState == REFRESHING) {
            mUpdatedAt.setText(DateFormat.format("yyyy-MM-dd kk:mm", System.currentTimeMillis()));
            mUpdatedAt.setVisibility(View.VISIBLE);
        }
        resetHeader();
        // Scrolling back to 0 hides the header again behind the negative padding.
        scrollTo(0, 0);
    }

    private void resetHeader() {
        mState = PULL_TO_REFRESH;
        mHeaderText.setText(R.string.pull_to_refresh_pull_label);
        mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING) {
            // Returning false lets the content keep every gesture while a refresh runs.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mLastX = ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16, a move of 20 px down and 5 px sideways is
                // intercepted, while 20 down and 25 sideways is not.
                float dy = ev.getY() - mLastY;
                // Only a downward, mostly vertical drag with the content at its top pulls.
                if (isReadyForPull() && dy > mTouchSlop && dy > Math.abs(ev.getX() - mLastX)) {
                    mLastY = ev.getY();
                    mIsBeingDragged = true;
                }
                break;
            default:
                // UP, CANCEL and any other action end a drag.
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPull()) {
                    // Refusing the DOWN means no further events of this gesture arrive here.
                    return false;
                }
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // This path starts a drag when the touch reaches this view without being
                // intercepted, for example when the content did not consume the DOWN.
                if (!mIsBeingDragged && isReadyForPull() && event.getY() - mInitialY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setRefreshing();
                        mOnRefreshListener.onRefresh();
                    } else {
                        // With no listener, or before the threshold, the header just collapses.
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Example: a start of 100 and a finger at 300 give min(-200, 0) / 2 = -100, so 100 px of
        // header show; an upward move clamps at 0. With an 80 px header, 100 > 80 arms the
        // release.
        int newScrollY = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        scrollTo(0, newScrollY);
        // The state changes only when the threshold is crossed, so the label and arrow are reset
        // once per crossing and not on every move.
        if (mState == PULL_TO_REFRESH && -newScrollY > mHeaderHeight) {
            mState = RELEASE_TO_REFRESH;
            mHeaderText.setText(R.string.pull_to_refresh_release_label);
            mHeaderImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
        } else if (mState == RELEASE_TO_REFRESH && -newScrollY <= mHeaderHeight) {
            mState = PULL_TO_REFRESH;
            mHeaderText.setText(R.string.pull_to_refresh_pull_label);
            mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        }
    }

    private void setRefreshing() {
        mState = REFRESHING;
        mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
        // This shows the whole header and keeps it there until onRefreshComplete scrolls it back.
        scrollTo(0, -mHeaderHeight);
    }
}
