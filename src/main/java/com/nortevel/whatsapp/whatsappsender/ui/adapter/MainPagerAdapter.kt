/*
 * Supplies the two main pages to the ViewPager. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the page on screen reaches RESUMED and the other stays at STARTED.
 */
package com.nortevel.whatsapp.whatsappsender.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.SendMessageFragment
import app.ui.StatusListFragment

/**
 * Pages in the bottom navigation menu's order: 0 send, 1 status.
 */
class MainPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for that position. Any
     * position other than 0 yields the status page.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) SendMessageFragment.factory.newInstance()
        else StatusListFragment.factory.newInstance()
}
