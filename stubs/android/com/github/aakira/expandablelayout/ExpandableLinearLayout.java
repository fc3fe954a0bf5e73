// Stand-in for aakira's expandable-layout library, which no registry here serves: a LinearLayout
// whose height animates between nothing (collapsed) and its full content (expanded).
package com.github.aakira.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private static final int DURATION_MS = 300;

    private boolean expanded;
    // Share of the content height shown: 0 collapsed, 1 expanded, in between while animating.
    private float openFraction;
    private ValueAnimator animator;
    private ExpandableLayout.Listener listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height is worked out from the content on every layout pass, so a row that a
     * RecyclerView binds again needs nothing more.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    public void setListener(ExpandableLayout.Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state at once, without animation or listener calls (used when a row is bound).
     */
    public void setExpanded(boolean expanded) {
        if (animator != null) {
            animator.cancel();
        }
        this.expanded = expanded;
        openFraction = expanded ? 1f : 0f;
        requestLayout();
    }

    @Override
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        if (listener != null) {
            listener.onPreOpen();
        }
        animateTo(1f);
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        if (listener != null) {
            listener.onPreClose();
        }
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openFraction = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * openFraction));
    }
}
