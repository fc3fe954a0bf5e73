/*
 * Keeps the toolbar pinned and slides the compact calendar between its expanded and collapsed
 * positions while a parent AppBarLayout scrolls. The layout registers an offset listener on
 * attach, stores the latest window insets and pushes children below the top inset during layout.
 * Each child gets one ViewOffsetHelper cached in its view tag. onLayout records the child's
 * laid-out position and reapplies its stored offset, and the listener changes that offset as the
 * app bar moves, so offsets survive relayouts. The expanded title top recorded in onLayout feeds
 * the calendar's movement, so a layout pass must happen before those offsets are correct.
 */
package ralsadex.OnTheField;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralsadex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Layout that moves its toolbar and compact calendar children along with the
 * offsets of a parent {@link AppBarLayout}.
 */
public class CollapsingCalendarLayout extends FrameLayout {

    /**
     * Latest insets received; while null, no top inset is applied in layout or in the listener.
     */
    private WindowInsetsCompat mLastInsets;
    private OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * mTitleTopCollapsed comes from calendar_top_margin_collapsed; mTitleTopExpanded is the
     * laid-out top of the child with id title and stays 0 if there is no such child.
     */
    private int mTitleTopCollapsed;
    private int mTitleTopExpanded;

    public CollapsingCalendarLayout(Context context) {
        this(context, null);
    }

    public CollapsingCalendarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingCalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTitleTopCollapsed = getResources().getDimensionPixelOffset(R.dimen.calendar_top_margin_collapsed);

        // Insets are routed through setWindowInsets, so this layout stores them before consuming
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return setWindowInsets(insets);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollapsingCalendarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates at most one helper per view and keeps it in the view's tag, so onLayout and the
     * offset listener share the same stored offsets across layout passes.
     */
    private static ViewOffsetHelper getViewOffsetHelper(View view) {
        ViewOffsetHelper offsetHelper = (ViewOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(view);
            view.setTag(R.id.view_offset_helper, offsetHelper);
        }
        return offsetHelper;
    }

    /**
     * Handle a change to the window insets
     */
    private WindowInsetsCompat setWindowInsets(WindowInsetsCompat insets) {
        // Compared by reference: only a different insets object triggers a new layout.
        if (mLastInsets != insets) {
            mLastInsets = insets;
            requestLayout();
        }
        // Consume the insets
        return insets.consumeSystemWindowInsets();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Add an OnOffsetChangedListener if possible
        ViewParent parent = getParent();
        // Only a direct AppBarLayout parent is hooked up; the listener instance is kept so detach
        // removes that same object and reattaching reuses it.
        if (parent instanceof AppBarLayout) {
            if (mOnOffsetChangedListener == null) {
                mOnOffsetChangedListener = new OnOffsetChangedListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(mOnOffsetChangedListener);
        }

        // We're attached, so lets request an inset dispatch
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Remove our OnOffsetChangedListener if possible and it exists
        ViewParent parent = getParent();
        if (mOnOffsetChangedListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (mLastInsets != null && !ViewCompat.getFitsSystemWindows(child)) {
                // With a 24 px top inset, a child laid out at top 0 is moved down to 24, while one
                // already at 30 is left alone.
                final int hostTopInset = mLastInsets.getSystemWindowInsetTop();
                if (child.getTop() < hostTopInset) {
                    // If the child isn't set to fit system windows but is drawing within the inset
                    // offset it down
                    ViewCompat.offsetTopAndBottom(child, hostTopInset);
                }
            }

            // Runs after the inset shift, so the helper records the shifted position as the layout
            // position before reapplying its offset.
            final ViewOffsetHelper offsetHelper = getViewOffsetHelper(child);
            offsetHelper.onViewLayout();


            // The id compared here comes from com.like.view.R, not from this app's R.
            if (child.getId() == com.like.view.R.id.title) {
                mTitleTopExpanded = child.getTop();
            }

        }
    }

    /**
     * Applies the AppBarLayout offsets to the toolbar and calendar children
     */
    class OnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when fully expanded and falls to -scrollRange when collapsed, so
            // titleCollapseDelta runs from 0 to 1; with scrollRange 0 the float division gives
            // NaN, and the later int cast turns it into 0.
            int inset = mLastInsets != null ? mLastInsets.getSystemWindowInsetTop() : 0;
            final int scrollRange = appBarLayout.getTotalScrollRange();

            float titleCollapseDelta = ((-verticalOffset) / (float) scrollRange);
            final int expandedHeight = getHeight();
            final int collapsedHeight = getMinimumHeight();
            final int extra = expandedHeight - collapsedHeight;

            for (int i = 0, z = getChildCount(); i < z; i++) {
                final View child = getChildAt(i);
                final ViewOffsetHelper offsetHelper = getViewOffsetHelper(child);

                if (child instanceof Toolbar) {
                    // target is the visible height left below the inset. The toolbar is shifted by
                    // -verticalOffset, which cancels the scroll, only while target is at least the
                    // toolbar height: with height 300, inset 24 and a 56 px toolbar it stays
                    // pinned down to verticalOffset -220. Past that point the last offset is kept
                    // and the toolbar scrolls away.
                    final int target = expandedHeight - inset + verticalOffset;
                    if (target >= child.getHeight()) {
                        offsetHelper.setTopAndBottomOffset(-verticalOffset);
                    }
                }

                if (child.getId() == R.id.compactcalendar_view) { // calendar view
                    // The offset is the collapse fraction times the top change, minus
                    // verticalOffset. With scrollRange 400, verticalOffset -200, collapsed top 40
                    // and expanded top 120, the fraction is 0.5 and the delta is -80, so the
                    // offset is -40 + 200 = 160: the scroll is cancelled and the calendar has
                    // moved halfway to its collapsed top.
                    final int calendarTopDelta= mTitleTopCollapsed- mTitleTopExpanded;
                    offsetHelper.setTopAndBottomOffset((int) (titleCollapseDelta *
                            calendarTopDelta)
                            - verticalOffset);
                }
            }
        }

    }

    /**
     * Utility helper class for managing view offsets.
     */
    static class ViewOffsetHelper {

        private final View mView;
        /**
         * Top and left as last placed by the parent's layout, before any offset is applied.
         */
        private int mLayoutTop;
        private int mLayoutLeft;
        /**
         * Desired offsets relative to the laid-out position; they persist across layout passes.
         */
        private int mOffsetTop;
        private int mOffsetLeft;

        public ViewOffsetHelper(View view) {
            mView = view;
        }

        /**
         * Raising translationY and restoring it forces the view to be redrawn; it is used only
         * below API 23, after a move.
         */
        private static void tickleInvalidationFlag(final View view) {
            final float y = ViewCompat.getTranslationY(view);
            ViewCompat.setTranslationY(view, y + 1);
            ViewCompat.setTranslationY(view, y);
        }

        public void onViewLayout() {
            // Now grab the intended layout
            mLayoutTop = mView.getTop();
            mLayoutLeft = mView.getLeft();

            updateOffsets();
        }

        private void updateOffsets() {
            // Moves the view by the desired offset minus the offset it already has. With layout
            // top 100, current top 130 and a desired offset of 50, it moves by 50 - 30 = 20 to top
            // 150; a repeat call with no change moves it by 0.
            ViewCompat.offsetTopAndBottom(mView, mOffsetTop - (mView.getTop() - mLayoutTop));
            ViewCompat.offsetLeftAndRight(mView, mOffsetLeft - (mView.getLeft() - mLayoutLeft));

            if (Build.VERSION.SDK_INT < 23) {
                tickleInvalidationFlag(mView);

                // Also tickle the parent view
                final ViewParent vp = mView.getParent();
                if (vp instanceof View) {
                    tickleInvalidationFlag((View) vp);
                }
            }

        }

        /**
         * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
         *
         * @param offset the offset in px.
         * @return true if the offset has changed
         */
        public boolean setTopAndBottomOffset(int offset) {
            if (mOffsetTop != offset) {
                mOffsetTop = offset;
                updateOffsets();
                return true;
            }
            return false;
        }

        /**
         * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
         *
         * @param offset the offset in px.
         * @return true if the offset has changed
         */
        public boolean setLeftAndRightOffset(int offset) {
            if (mOffsetLeft != offset) {
                mOffsetLeft = offset;
                updateOffsets();
                return true;
            }
            return false;
        }

        public int getTopAndBottomOffset() {
            return mOffsetTop;
        }

        public int getLeftAndRightOffset() {
            return mOffsetLeft;
        }

    }
}
