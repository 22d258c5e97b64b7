/*
 * Stand-in for the DraggablePanel library (com.github.pedrovgs, the app's fork), written for this
 * app from its callers. DraggableView holds the two fragment containers of a DraggablePanel: the
 * drag view (top fragment) and the second view (bottom fragment). It lays them out, follows the
 * user's drags, and animates between the maximized, minimized and closed positions.
 */
package com.github.pedrovgs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class DraggableView extends FrameLayout {

    private static final long ANIMATION_DURATION_MS = 250L;
    private static final float FLING_VELOCITY_DP = 800f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_VERTICAL = 1;
    private static final int DRAG_HORIZONTAL = 2;

    private final DraggablePanel panel;
    private final FrameLayout dragView;
    private final FrameLayout secondView;
    private final int touchSlop;
    private final float flingVelocity;

    private int topViewHeight;
    private int topViewMarginRight;
    private int topViewMarginBottom;
    private float xScaleFactor = 2f;
    private float yScaleFactor = 2f;
    private boolean horizontalAlphaEffect = true;
    private boolean clickToMaximize;
    private boolean draggable = true;
    private boolean secondViewHidden;
    private View rightView;
    private boolean rightViewWasVisible;

    /** 0 is the maximized position, 1 the minimized one. */
    private float offset;
    /** Sideways shift of the minimized drag view, in pixels. */
    private float horizontalOffset;
    /** Position the view settles at: 0 maximized, 1 minimized, -1 while the user drags. */
    private float target;
    private boolean closed;
    private ValueAnimator animator;

    private boolean tracking;
    private int dragMode = DRAG_NONE;
    private float downX;
    private float downY;
    private float startOffset;
    private float startHorizontalOffset;
    private VelocityTracker velocityTracker;

    public DraggableView(Context context, DraggablePanel panel) {
        super(context);
        this.panel = panel;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;

        secondView = new FrameLayout(context);
        secondView.setId(View.generateViewId());
        addView(secondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dragView = new FrameLayout(context);
        dragView.setId(View.generateViewId());
        addView(dragView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getDragViewId() {
        return dragView.getId();
    }

    public int getSecondViewId() {
        return secondView.getId();
    }

    // ---------------------------------------------------------------- settings

    public void setTopViewHeight(int height) {
        topViewHeight = height;
        LayoutParams dragParams = (LayoutParams) dragView.getLayoutParams();
        dragParams.height = height > 0 ? height : LayoutParams.WRAP_CONTENT;
        dragView.setLayoutParams(dragParams);
        LayoutParams secondParams = (LayoutParams) secondView.getLayoutParams();
        secondParams.topMargin = Math.max(height, 0);
        secondView.setLayoutParams(secondParams);
        requestLayout();
    }

    public void setTopViewMarginRight(int margin) {
        topViewMarginRight = margin;
    }

    public void setTopViewMarginBottom(int margin) {
        topViewMarginBottom = margin;
    }

    public void setXScaleFactor(float factor) {
        xScaleFactor = factor;
    }

    public void setYScaleFactor(float factor) {
        yScaleFactor = factor;
    }

    public void setHorizontalAlphaEffectEnabled(boolean enabled) {
        horizontalAlphaEffect = enabled;
        applyPosition();
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximize = enabled;
    }

    public void setDraggable(boolean enabled) {
        draggable = enabled;
    }

    public void setRightView(View view) {
        rightView = view;
    }

    public void setSecondViewHidden(boolean hidden) {
        secondViewHidden = hidden;
        applyPosition();
    }

    public void setBorder(boolean visible) {
        if (visible) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), Color.WHITE);
            dragView.setForeground(border);
        } else {
            dragView.setForeground(null);
        }
    }

    /** Puts the drag view again where its state and the current margins say. */
    public void changeDragViewPosition() {
        applyPosition();
    }

    // ---------------------------------------------------------------- state

    public boolean isMaximized() {
        return !closed && target == 0f;
    }

    public boolean isMinimized() {
        return !closed && target == 1f;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isNearBottom() {
        return offset > 0.5f;
    }

    public boolean isNearRight() {
        Rect hit = new Rect();
        dragView.getHitRect(hit);
        return hit.centerX() > getWidth() / 2;
    }

    // ---------------------------------------------------------------- moves

    public void maximize() {
        closed = false;
        setVisibility(VISIBLE);
        if (rightView != null && rightViewWasVisible) {
            rightView.setVisibility(VISIBLE);
            rightViewWasVisible = false;
        }
        animateTo(0f, 0f, new Runnable() {
            @Override
            public void run() {
                DraggableListener listener = panel.getDraggableListener();
                if (listener != null) {
                    listener.onMaximized();
                }
            }
        });
    }

    public void minimize() {
        closed = false;
        setVisibility(VISIBLE);
        if (rightView != null && rightView.getVisibility() == VISIBLE) {
            rightViewWasVisible = true;
            rightView.setVisibility(GONE);
        }
        animateTo(1f, 0f, new Runnable() {
            @Override
            public void run() {
                DraggableListener listener = panel.getDraggableListener();
                if (listener != null) {
                    listener.onMinimized();
                }
            }
        });
    }

    public void closeToRight() {
        close(true);
    }

    public void closeToLeft() {
        close(false);
    }

    private void close(final boolean toRight) {
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        animateTo(1f, toRight ? width : -width, new Runnable() {
            @Override
            public void run() {
                closed = true;
                setVisibility(GONE);
                horizontalOffset = 0f;
                applyPosition();
                DraggableListener listener = panel.getDraggableListener();
                if (listener != null) {
                    if (toRight) {
                        listener.onClosedToRight();
                    } else {
                        listener.onClosedToLeft();
                    }
                }
            }
        });
    }

    private void animateTo(final float toOffset, final float toHorizontal, final Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
        }
        target = toHorizontal == 0f ? toOffset : -1f;
        final float fromOffset = offset;
        final float fromHorizontal = horizontalOffset;
        final ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(ANIMATION_DURATION_MS);
        move.setInterpolator(new DecelerateInterpolator());
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                offset = fromOffset + (toOffset - fromOffset) * fraction;
                horizontalOffset = fromHorizontal + (toHorizontal - fromHorizontal) * fraction;
                applyPosition();
            }
        });
        move.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == move) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                offset = toOffset;
                horizontalOffset = toHorizontal;
                applyPosition();
                onEnd.run();
            }
        });
        animator = move;
        move.start();
    }

    /** Places both containers for the current offset and sideways shift. */
    private void applyPosition() {
        int width = getWidth();
        int height = getHeight();
        int topHeight = dragView.getHeight() > 0 ? dragView.getHeight() : topViewHeight;
        float minScaleX = xScaleFactor > 0f ? 1f / xScaleFactor : 1f;
        float minScaleY = yScaleFactor > 0f ? 1f / yScaleFactor : 1f;
        float maxTranslationY = Math.max(0, height - topViewMarginBottom - topHeight);

        // Scaling about the bottom-right corner keeps the minimized view in that corner.
        dragView.setPivotX(width);
        dragView.setPivotY(topHeight);
        dragView.setScaleX(1f - offset * (1f - minScaleX));
        dragView.setScaleY(1f - offset * (1f - minScaleY));
        dragView.setTranslationX(-offset * topViewMarginRight + horizontalOffset);
        dragView.setTranslationY(offset * maxTranslationY);
        if (horizontalAlphaEffect && width > 0) {
            dragView.setAlpha(1f - Math.min(1f, Math.abs(horizontalOffset) / width));
        } else {
            dragView.setAlpha(1f);
        }

        secondView.setTranslationY(offset * maxTranslationY);
        secondView.setAlpha(1f - offset);
        secondView.setVisibility(secondViewHidden || offset >= 1f ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyPosition();
    }

    // ---------------------------------------------------------------- touch

    private boolean isOnDragView(MotionEvent event) {
        Rect hit = new Rect();
        dragView.getHitRect(hit);
        return hit.contains((int) event.getX(), (int) event.getY());
    }

    private void startTracking(MotionEvent event) {
        tracking = !closed && isOnDragView(event);
        dragMode = DRAG_NONE;
        downX = event.getX();
        downY = event.getY();
        startOffset = offset;
        startHorizontalOffset = horizontalOffset;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    /** Decides from a move whether a drag starts; true once one has. */
    private boolean checkDragStart(MotionEvent event) {
        if (!tracking || !draggable || animator != null) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            dragMode = DRAG_VERTICAL;
        } else if (offset >= 1f && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragMode = DRAG_HORIZONTAL;
        }
        if (dragMode != DRAG_NONE) {
            target = -1f;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /** A tap on the minimized drag view maximizes it when that is enabled. */
    private boolean checkClick(MotionEvent event) {
        if (tracking && dragMode == DRAG_NONE && clickToMaximize && isMinimized()
                && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
            tracking = false;
            maximize();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                return checkDragStart(event);
            case MotionEvent.ACTION_UP:
                return checkClick(event);
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep it if it lands on the drag view.
                startTracking(event);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                if (dragMode == DRAG_NONE && !checkDragStart(event)) {
                    return tracking;
                }
                drag(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode == DRAG_NONE) {
                    boolean clicked = checkClick(event);
                    tracking = false;
                    return clicked;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    settle();
                }
                tracking = false;
                return false;
            default:
                return tracking;
        }
    }

    private void drag(MotionEvent event) {
        if (dragMode == DRAG_VERTICAL) {
            int topHeight = dragView.getHeight() > 0 ? dragView.getHeight() : topViewHeight;
            float range = Math.max(1, getHeight() - topViewMarginBottom - topHeight);
            offset = Math.max(0f, Math.min(1f, startOffset + (event.getY() - downY) / range));
        } else {
            horizontalOffset = startHorizontalOffset + event.getX() - downX;
        }
        applyPosition();
    }

    private void settle() {
        float velocityX = 0f;
        float velocityY = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
            velocityY = velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        int mode = dragMode;
        dragMode = DRAG_NONE;
        tracking = false;
        if (mode == DRAG_HORIZONTAL) {
            int width = getWidth();
            if (horizontalOffset > width / 3f || velocityX > flingVelocity) {
                closeToRight();
            } else if (horizontalOffset < -width / 3f || velocityX < -flingVelocity) {
                closeToLeft();
            } else {
                minimize();
            }
        } else if (velocityY > flingVelocity || (velocityY > -flingVelocity && offset > 0.5f)) {
            minimize();
        } else {
            maximize();
        }
    }
}
