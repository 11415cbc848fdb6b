// Stands in for the SwipeToLoadLayout library's layout: a small replacement written for this project.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A layout around its swipe_target child that refreshes on a pull down or on setRefreshing(true).
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private ProgressBar header;
    private final int touchSlop;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || this.refreshing) {
                return;
            }
            this.refreshing = true;
            showHeader(true);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            this.refreshing = false;
            showHeader(false);
        }
    }

    private void showHeader(boolean show) {
        if (header == null) {
            if (!show) {
                return;
            }
            // The stub draws its own ProgressBar as the header. The library instead uses a child
            // view with the id swipe_refresh_header that the app supplies in its layout.
            header = new ProgressBar(getContext());
            int size = dp(32);
            addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        header.setVisibility(show ? VISIBLE : GONE);
    }

    private View getTarget() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = id != 0 ? findViewById(id) : null;
        if (target == null && getChildCount() > 0 && getChildAt(0) != header) {
            target = getChildAt(0);
        }
        return target;
    }

    private boolean canPull() {
        View target = getTarget();
        return refreshEnabled && !refreshing && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                tracking = canPull();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && ev.getY() - downY > dp(64)) {
                    tracking = false;
                    setRefreshing(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
