/*
 * Animates a collapsible section open or shut by stepping its layout height, and turns an arrow at
 * the same time. toggle2 reads the current visibility to choose a direction, then runs a
 * ValueAnimator whose updates write the height and request layout. Its end listener hides a closed
 * view and resets the height to WRAP_CONTENT. The height given at construction is the target used
 * when opening.
 */
package com.lionbridge.helper.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 展开、收起一块内容，并转动箭头
 */
public class HiddenAnimUtils {

    private static final int DURATION = 200;
    private View hideView;
    private ImageView arrow;
    private int height;

    public static HiddenAnimUtils newInstance(Context context, View hideView, ImageView arrow, int height) {
        return new HiddenAnimUtils(hideView, arrow, height);
    }

    private HiddenAnimUtils(View hideView, ImageView arrow, int height) {
        this.hideView = hideView;
        this.arrow = arrow;
        this.height = height;
    }

    public void toggle2() {
        // A visible view counts as open, so this call closes it; a GONE or INVISIBLE view is
        // opened.
        final boolean close = hideView.getVisibility() == View.VISIBLE;
        startAnimation(close, arrow);
        // Closing starts from the current laid-out height; opening runs from 0 to the height given
        // at construction, for example 0 to 600px.
        ValueAnimator animator = close ? ValueAnimator.ofInt(hideView.getHeight(), 0) : ValueAnimator.ofInt(0, height);
        if (!close) {
            // The height is set to 0 before the view is made visible, so it does not appear at
            // full size before the first animation frame.
            hideView.getLayoutParams().height = 0;
            hideView.setVisibility(View.VISIBLE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hideView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                hideView.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (close) {
                    hideView.setVisibility(View.GONE);
                }
                // 结束后恢复自适应高度，后加入的内容也能显示
                hideView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                hideView.requestLayout();
            }
        });
        animator.setDuration(DURATION).start();
    }

    /**
     * 转动箭头：收起时朝右，展开时朝下
     */
    public static void startAnimation(boolean close, ImageView arrow) {
        arrow.animate().rotation(close ? -90 : 0).setDuration(DURATION).start();
    }
}
