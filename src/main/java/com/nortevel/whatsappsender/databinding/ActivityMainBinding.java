/*
 * Inflates the main screen and finds its toolbar, pager and bottom navigation bar once, keeping
 * them in public final fields. The constructor is private, so inflate is the only way to build
 * one, and getRoot returns the CoordinatorLayout root for whoever shows it.
 */
package com.nortevel.whatsappsender.databinding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortevel.whatsappsender.R;

/**
 * View binding for res/layout/activity_main.xml, written by hand.
 */
public final class ActivityMainBinding {
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot apply the root element's layout_ attributes,
        // so whoever adds this root supplies its layout params. The cast requires the layout's
        // root to be a CoordinatorLayout.
        return new ActivityMainBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
