/*
 * Hosts the main screen: a two-page ViewPager kept in step with a bottom navigation bar, and a
 * toolbar menu for sharing, updating and settings. It also starts the copy-detect service and
 * creates the notification channel. Bottom-bar taps move the pager, and every page change, from a
 * tap or a swipe, checks the matching menu item, so the menu items must be in the same order as
 * the pages. onCreate must inflate the binding and create the analytics instance before any
 * listener or menu action uses them.
 */
package com.nortevel.whatsapp.whatsappsender.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsProvider
import app.context.AppContext
import app.helper.SettingsLauncher
import app.helper.ShareTextProvider
import app.notification.NotificationHelper
import app.pkg.CrashReporter
import app.startup.AppStartup
import com.nortevel.whatsapp.whatsappsender.services.CopyDetectService
import com.nortevel.whatsapp.whatsappsender.ui.adapter.MainPagerAdapter
import com.nortevel.whatsapp.whatsappsender.util.BottomNavigationViewBehavior
import com.nortevel.whatsappsender.R
import com.nortevel.whatsappsender.databinding.ActivityMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : AppStartup() {

    private lateinit var binding: ActivityMainBinding

    private var selectedMenuItem: MenuItem? = null
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Always returns true so the tapped item shows as selected; ids other than the two pages
     * change nothing.
     */
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_main -> {
                    showMain()
                }
                R.id.action_status -> {
                    showStatus()
                }
            }
            true
        }

    private fun shareApp() {
        // Any failure, such as building the share text or starting the chooser, is reported to
        // CrashReporter instead of crashing the activity.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            val shareMessage = ShareTextProvider.getShareText(this@MainActivity)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "Share the love"))
        } catch (e: Exception) {
            CrashReporter.reportException(AppContext.context, e)
        }
    }

    ///region viewpager
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            val menu = binding.bottomNavigation
                .menu

            (selectedMenuItem ?: menu.getItem(0)).isChecked = false

            // Position is used directly as a menu index, so position 1 checks the second
            // bottom-bar item.
            menu.getItem(position).isChecked = true
            selectedMenuItem = menu.getItem(position)
        }

        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
        override fun onPageScrollStateChanged(p0: Int) {}
    }

    private fun showMain() {
        binding.viewPager.setCurrentItem( 0, true)
    }

    private fun showStatus() {
        binding.viewPager.setCurrentItem( 1, true)
    }

    ///endregion

    private fun updateApp(){

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "update_button")
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Update App")

        // The event is logged before the store page opens, so the click is counted even if
        // starting the activity then fails.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

        val uri = "https://play.google.com/store/apps/details?id=" + this@MainActivity.packageName
        val updateIntent = Intent(Intent.ACTION_VIEW)
        updateIntent.data = Uri.parse(uri)
        updateIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this@MainActivity.startActivity(updateIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics = AnalyticsProvider.create(AppContext)
        binding.toolbar.setTitle(getString(R.string.app_name))
        this.setSupportActionBar(binding.toolbar)
        CopyDetectService.start(this)

        // The cast assumes the bottom bar sits directly in a CoordinatorLayout; otherwise it
        // throws ClassCastException.
        val layoutParams = binding.bottomNavigation
            .layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams)
            .setBehavior(BottomNavigationViewBehavior())

        //region viewpager
        val viewPager = binding.viewPager
        val adapter = MainPagerAdapter(
            supportFragmentManager
        )
        viewPager.setAdapter(adapter)
        // Keeps up to three pages on each side of the current one alive, so with two pages neither
        // is destroyed when switching.
        viewPager.setOffscreenPageLimit(3)
        viewPager.addOnPageChangeListener(pageChangeListener)
        binding.bottomNavigation.setOnNavigationItemSelectedListener(
            onNavigationItemSelectedListener
        )
        // Runs after both listeners are attached, so the pager and the bottom bar start on the
        // first page together.
        showMain()
        //endregion

        NotificationHelper.createChannel(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.custom_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == R.id.share) {
            shareApp()
            handled = true
        } else if (item.itemId == R.id.update) {
            updateApp()
            handled = true
        } else if (item.itemId == R.id.settings) {
            SettingsLauncher.openSettings(this)
            handled = true
        } else {
            // Ids other than share, update and settings are left to the base class, whose result
            // is returned.
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }
}
