// Stand-in for SmartRefreshLayout (1.x API): written from this app's calls. A container of its
// content: pulling the content down past the header height and letting go fires the refresh
// listener, pulling it up at the end fires the load-more listener; finishRefresh/finishLoadMore
// put it back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, DRAGGING = 1, REFRESHING = 2, LOADING = 3;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean overScrollDrag;
    private boolean pureScrollMode;
    private boolean noMoreData;

    private int state = IDLE;
    private boolean pullingDown;
    private float downY;
    private float dragStartY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(Gravity.TOP);
        footer = makeBar(Gravity.BOTTOM);
        moveTo(0);
    }

    private TextView makeBar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Lets the content be dragged (without firing anything) where refresh/load-more are off. */
    public void setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
    }

    /** Bounce after a fling: this container has no fling bounce, so there is nothing to switch. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /** In pure scroll mode the content can be dragged both ways but nothing fires. */
    public void setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
    }

    /** With no more data, pulling up shows so and load-more no longer fires. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && state == LOADING) {
            finishLoadMore(0);
        }
    }

    public void autoRefresh() {
        if (state == IDLE && enableRefresh && !pureScrollMode) {
            pullingDown = true;
            startRefresh();
        }
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state == REFRESHING) {
                header.setText("刷新完成");
                state = IDLE;
                animateTo(0);
            }
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state == LOADING) {
                state = IDLE;
                animateTo(0);
            }
        }, delayed);
    }

    private boolean canPullDown() {
        return enableRefresh || overScrollDrag || pureScrollMode;
    }

    private boolean canPullUp() {
        return enableLoadMore || overScrollDrag || pureScrollMode;
    }

    private boolean refreshFires() {
        return enableRefresh && !pureScrollMode;
    }

    private boolean loadMoreFires() {
        return enableLoadMore && !pureScrollMode && !noMoreData;
    }

    /** Starts a drag when the finger moved far enough, the way allowed and the content is at its end. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        View content = getContent();
        if (state != IDLE) {
            return false;
        }
        if (dy > touchSlop && canPullDown() && (content == null || !content.canScrollVertically(-1))) {
            pullingDown = true;
        } else if (dy < -touchSlop && canPullUp() && (content == null || !content.canScrollVertically(1))) {
            pullingDown = false;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        state = DRAGGING;
        dragStartY = y;
        return true;
    }

    /**
     * Drags start only from touch events this container intercepts or receives; FrameLayout takes
     * part in no nested scrolling, unlike SmartRefreshLayout, which acts as a nested scrolling
     * parent and can move along with a nested-scrolling child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startDrag(ev.getY());
                }
                break;
        }
        return state == DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startDrag(ev.getY());
                }
                if (state == DRAGGING) {
                    float d = (ev.getY() - dragStartY) / 2;
                    moveTo(pullingDown ? Math.max(d, 0) : Math.min(d, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == DRAGGING) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (pullingDown && offset >= barHeight && refreshFires()) {
            startRefresh();
        } else if (!pullingDown && -offset >= barHeight && loadMoreFires()) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            state = IDLE;
            animateTo(0);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        animateTo(barHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Shifts the content by offset; the header shows above it, the footer below it. */
    private void moveTo(float offset) {
        this.offset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - barHeight);
        footer.setTranslationY(offset + barHeight);
        if (state == DRAGGING) {
            if (pullingDown) {
                header.setText(!refreshFires() ? "" : offset >= barHeight ? "释放立即刷新" : "下拉刷新");
            } else {
                footer.setText(noMoreData ? "没有更多数据了" : !loadMoreFires() ? "" : -offset >= barHeight ? "释放立即加载" : "上拉加载更多");
            }
        }
    }
}
