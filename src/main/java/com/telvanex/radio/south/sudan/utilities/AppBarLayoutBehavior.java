package com.telvanex.radio.south.sudan.utilities;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Stops fling-driven nested scrolls at the app bar's limits. This keeps a fling from pushing
 * against a bar that cannot move further.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * On nested pre scroll.
     *
     * @param coordinatorLayout the coordinator layout
     * @param child             the child
     * @param target            the target
     * @param dx                the dx
     * @param dy                the dy
     * @param consumed          the consumed
     * @param type              the type
     */
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                   AppBarLayout child, View target,
                   int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout,
                child, target,
                dx, dy, consumed, type);
        // Runs after super, so the offset checked is the one after this pre-scroll was applied.
        settleAppBar(dy, child, target, type);
    }

    /**
     * On nested scroll.
     *
     * @param coordinatorLayout the coordinator layout
     * @param child             the child
     * @param target            the target
     * @param dxConsumed        the dx consumed
     * @param dyConsumed        the dy consumed
     * @param dxUnconsumed      the dx unconsumed
     * @param dyUnconsumed      the dy unconsumed
     * @param type              the type
     * @param consumed          the consumed
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Uses the vertical delta left unconsumed after the content scrolled.
        settleAppBar(dyUnconsumed, child, target, type);
    }

    /**
     * Settle app bar: stops a non-touch nested scroll once the app bar is fully
     * expanded or fully collapsed.
     *
     * @param dy     the dy
     * @param child  the child
     * @param target the target
     * @param type   the type
     */
    public final void settleAppBar(int dy, AppBarLayout child, View target, int type) {
        // Only non-touch (fling) scrolls are stopped here, never touch scrolls.
        int stopNestedScrollType = ViewCompat.TYPE_NON_TOUCH;
        if (type == stopNestedScrollType) {
            int topAndBottomOffset = getTopAndBottomOffset();

            // Offset 0 means fully expanded, and -totalScrollRange means fully collapsed. For
            // example, with a range of 200, an offset of -200 and dy 10, a fling still pushing
            // toward collapse is stopped.
            if (dy < 0 && topAndBottomOffset == 0 || dy > 0 && topAndBottomOffset == -child.getTotalScrollRange()) {
                // Targets that are not NestedScrollingChild2 are left to finish the fling.
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(stopNestedScrollType);
                }
            }
        }
    }
}
