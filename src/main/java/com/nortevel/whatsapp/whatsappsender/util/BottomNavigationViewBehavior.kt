/*
 * Works through CoordinatorLayout's nested scrolling. It accepts only vertical scrolls and moves
 * the bar by each scroll step, clamped between fully shown and fully hidden.
 */
package com.nortevel.whatsapp.whatsappsender.util

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides the bottom bar out of view while the page scrolls down and back while it scrolls up.
 */
class BottomNavigationViewBehavior : CoordinatorLayout.Behavior<View>() {

    /**
     * The comparison is for equality, so only a purely vertical axes value is followed; returning
     * false means no pre-scroll calls arrive for that scroll.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean = axes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // dy is positive when scrolling down. With height 56 and translationY 50, dy 20 gives 70,
        // which is clamped to 56 (fully hidden); then dy −80 gives −24, clamped to 0 (fully
        // shown). Nothing is written to consumed, so the page still scrolls by the full dy.
        child.translationY = (child.translationY + dy).coerceIn(0f, child.height.toFloat())
    }
}
