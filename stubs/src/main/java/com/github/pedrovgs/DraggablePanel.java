/*
 * Stand-in for the DraggablePanel library (com.github.pedrovgs, the app's fork with getInstance(),
 * full screen, content type and show/hide/remove of its fragments), written for this app from its
 * callers. The panel shows a top fragment and a bottom fragment (androidx) in a DraggableView:
 * the user drags the top one down to minimize it to a corner, sideways to close it, and taps it to
 * maximize it again; the app drives the same moves through the methods below.
 */
package com.github.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DraggablePanel extends FrameLayout {

    private static DraggablePanel instance;

    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private Fragment bottomFragment;
    private DraggableView draggableView;
    private DraggableListener draggableListener;

    private int topViewHeight;
    private int topFragmentMarginRight;
    private float xScaleFactor = 2f;
    private float yScaleFactor = 2f;
    private boolean enableHorizontalAlphaEffect = true;
    private boolean clickToMaximizeEnabled;
    private boolean enableDraggable = true;
    private boolean videoFullScreen;
    private boolean canIsPlay;
    private boolean border;
    private View rightView;
    private Object contentType;

    public DraggablePanel(Context context) {
        super(context);
        instance = this;
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        instance = this;
    }

    /** The panel created last, or null before the home screen has made one. */
    public static DraggablePanel getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- set-up

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        this.topFragment = topFragment;
    }

    public void setBottomFragment(Fragment bottomFragment) {
        this.bottomFragment = bottomFragment;
    }

    public Fragment getTopFragment() {
        return topFragment;
    }

    /**
     * Also passed to a view that already exists; the published library's setters only store the
     * value for the next initializeView.
     */
    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
        if (draggableView != null) {
            draggableView.setTopViewHeight(topViewHeight);
        }
    }

    /** Sets the drag view height without changing the one given by setTopViewHeight. */
    public void setTopHeight(int height) {
        if (draggableView != null) {
            draggableView.setTopViewHeight(height);
        }
    }

    /** Gives the drag view back the height set by setTopViewHeight. */
    public void setTopHeigthDefault() {
        setTopHeight(topViewHeight);
    }

    public void setTopFragmentMarginRight(int marginRight) {
        topFragmentMarginRight = marginRight;
        if (draggableView != null) {
            draggableView.setTopViewMarginRight(marginRight);
        }
    }

    public void setXScaleFactor(float xScaleFactor) {
        this.xScaleFactor = xScaleFactor;
        if (draggableView != null) {
            draggableView.setXScaleFactor(xScaleFactor);
        }
    }

    public void setYScaleFactor(float yScaleFactor) {
        this.yScaleFactor = yScaleFactor;
        if (draggableView != null) {
            draggableView.setYScaleFactor(yScaleFactor);
        }
    }

    public void setEnableHorizontalAlphaEffect(boolean enable) {
        enableHorizontalAlphaEffect = enable;
        if (draggableView != null) {
            draggableView.setHorizontalAlphaEffectEnabled(enable);
        }
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximizeEnabled = enabled;
        if (draggableView != null) {
            draggableView.setClickToMaximizeEnabled(enabled);
        }
    }

    public void setEnableDraggable(boolean enable) {
        enableDraggable = enable;
        if (draggableView != null) {
            draggableView.setDraggable(enable);
        }
    }

    public void setDraggableListenr(DraggableListener listener) {
        draggableListener = listener;
    }

    DraggableListener getDraggableListener() {
        return draggableListener;
    }

    public void setRightView(View rightView) {
        this.rightView = rightView;
        if (draggableView != null) {
            draggableView.setRightView(rightView);
        }
    }

    public void setContentType(Object contentType) {
        this.contentType = contentType;
    }

    /** The content type the app stored with setContentType, as its own type. */
    @SuppressWarnings("unchecked")
    public <T> T getContentType() {
        return (T) contentType;
    }

    public void setCanIsPlay(boolean canIsPlay) {
        this.canIsPlay = canIsPlay;
    }

    public void setVideoFullScreen(boolean fullScreen) {
        videoFullScreen = fullScreen;
        if (!fullScreen && draggableView != null) {
            draggableView.setSecondViewHidden(false);
        }
    }

    public boolean getIsVideoFullScreen() {
        return videoFullScreen;
    }

    /**
     * Builds the DraggableView from the settings above and puts the top and bottom fragments in
     * it. Fragments of an earlier set-up that are still added are removed in the same step.
     */
    public void initializeView() {
        DraggableView old = draggableView;
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        draggableView = new DraggableView(getContext(), this);
        draggableView.setTopViewHeight(topViewHeight);
        draggableView.setTopViewMarginRight(topFragmentMarginRight);
        draggableView.setXScaleFactor(xScaleFactor);
        draggableView.setYScaleFactor(yScaleFactor);
        draggableView.setHorizontalAlphaEffectEnabled(enableHorizontalAlphaEffect);
        draggableView.setClickToMaximizeEnabled(clickToMaximizeEnabled);
        draggableView.setDraggable(enableDraggable);
        draggableView.setRightView(rightView);
        draggableView.setBorder(border);
        addView(draggableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The published library's initializeView throws IllegalStateException when the top or
        // bottom fragment or the fragment manager was not set; here a missing fragment is skipped
        // below instead.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != topFragment && fragment != bottomFragment && fragment.getId() != 0
                    && old != null && (fragment.getId() == old.getDragViewId() || fragment.getId() == old.getSecondViewId())) {
                transaction.remove(fragment);
            }
        }
        if (topFragment != null) {
            transaction.replace(draggableView.getDragViewId(), topFragment);
        }
        if (bottomFragment != null) {
            transaction.replace(draggableView.getSecondViewId(), bottomFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public DraggableView getDraggableView() {
        return draggableView;
    }

    // ---------------------------------------------------------------- moves and state

    public void maximize() {
        if (draggableView != null) {
            draggableView.maximize();
        }
    }

    public void minimize() {
        if (draggableView != null) {
            draggableView.minimize();
        }
    }

    public void closeToRight() {
        if (draggableView != null) {
            draggableView.closeToRight();
        }
    }

    public void closeToLeft() {
        if (draggableView != null) {
            draggableView.closeToLeft();
        }
    }

    public boolean isMaximized() {
        return draggableView != null && draggableView.isMaximized();
    }

    public boolean isMinimized() {
        return draggableView != null && draggableView.isMinimized();
    }

    /** True before the first set-up, after a close and after removeAllFragment. */
    public boolean isClosed() {
        return draggableView == null || draggableView.isClosed();
    }

    public boolean isNearRight() {
        return draggableView != null && draggableView.isNearRight();
    }

    public boolean isNearBottom() {
        return draggableView != null && draggableView.isNearBottom();
    }

    public void invisibleSecondView() {
        if (draggableView != null) {
            draggableView.setSecondViewHidden(true);
        }
    }

    public void addBorder() {
        border = true;
        if (draggableView != null) {
            draggableView.setBorder(true);
        }
    }

    public void removeBorder() {
        border = false;
        if (draggableView != null) {
            draggableView.setBorder(false);
        }
    }

    // ---------------------------------------------------------------- fragments

    public void hideALlFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (topFragment != null && topFragment.isAdded()) {
            transaction.hide(topFragment);
        }
        if (bottomFragment != null && bottomFragment.isAdded()) {
            transaction.hide(bottomFragment);
        }
        transaction.commitAllowingStateLoss();
        if (draggableView != null) {
            draggableView.setVisibility(GONE);
        }
    }

    public void showAllFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (topFragment != null && topFragment.isAdded()) {
            transaction.show(topFragment);
        }
        if (bottomFragment != null && bottomFragment.isAdded()) {
            transaction.show(bottomFragment);
        }
        transaction.commitAllowingStateLoss();
        if (draggableView != null) {
            draggableView.setVisibility(VISIBLE);
        }
    }

    /** Takes both fragments out of the panel; the panel stays closed until set up again. */
    public void removeAllFragment() {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (topFragment != null && topFragment.isAdded()) {
                transaction.remove(topFragment);
            }
            if (bottomFragment != null && bottomFragment.isAdded()) {
                transaction.remove(bottomFragment);
            }
            transaction.commitAllowingStateLoss();
        }
        topFragment = null;
        bottomFragment = null;
        if (draggableView != null) {
            draggableView.setClosed(true);
            draggableView.setVisibility(GONE);
        }
    }
}
