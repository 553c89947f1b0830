/*
 * Robolectric tests that start MainActivity fully and check it only from outside, through its
 * views, the intents and services queued on the application shadow, and the log. One test checks
 * the startup state, one checks that the bottom bar and the pager stay in step and that nested
 * scrolling hides the bar, and one clicks each toolbar option. The analytics check works only
 * because the stubbed FirebaseAnalytics writes each event to the log.
 */
package com.nortevel.whatsapp.whatsappsender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortevel.whatsapp.whatsappsender.services.CopyDetectService;
import com.nortevel.whatsappsender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same application the activity runs in, so its shadow records the services and activities
     * the activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsOnTheSendPage() {
        // setupActivity runs the activity through create, start, resume and visible, so all
        // startup work has happened before any assertion.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        Menu options = toolbar.getMenu();
        assertNotNull(options.findItem(R.id.share));
        assertNotNull(options.findItem(R.id.update));
        assertNotNull(options.findItem(R.id.settings));
        Menu pages = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getMenu();
        assertEquals(R.id.action_main, pages.getItem(0).getItemId());
        assertEquals(R.id.action_status, pages.getItem(1).getItemId());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.chatButton).isShown());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("default"));
        // getNextStartedService takes the earliest start still queued, so CopyDetectService must
        // be the first service launched during setup.
        assertEquals(CopyDetectService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertSame(app, AppContext.context);
    }

    @Test
    public void pagesFollowTheBottomBarAndSwipes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigation);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // A click on the status item must move the pager to page 1, and the next steps check the
        // reverse direction.
        bar.findViewById(R.id.action_status).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getMenu().getItem(1).isChecked());

        pager.setCurrentItem(0);
        assertTrue(bar.getMenu().getItem(0).isChecked());

        // A downward scroll of the page slides the bar out of view; an upward one brings it back.
        ScrollView page = (ScrollView) activity.findViewById(R.id.phoneNo).getParent().getParent();
        // Without a measured height, both translation checks below would pass at zero without
        // proving anything.
        assertTrue(bar.getHeight() > 0);
        page.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // 10_000 pixels is far more than any bar height, so the bar's offset should stop at its
        // full height instead of following the scroll.
        page.dispatchNestedPreScroll(0, 10_000, new int[2], null);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);
        page.dispatchNestedPreScroll(0, -10_000, new int[2], null);
        assertEquals(0f, bar.getTranslationY(), 0f);
    }

    @Test
    public void optionsMenuSharesUpdatesAndOpensSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // clickMenuItem delivers the item to the activity's options-item handler as a real tap
        // would.
        shadowOf(activity).clickMenuItem(R.id.share);
        // Each call takes one queued intent in start order, so every option is read before the
        // next click.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.nortevel.whatsappsender"));

        // Clearing the log makes entry 0 below the event from this click rather than an earlier
        // one.
        ShadowLog.clear();
        shadowOf(activity).clickMenuItem(R.id.update);
        // This depends on the stub writing "event <name> <params>" under this tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("select_content"));
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.nortevel.whatsappsender",
                update.getDataString());
        // Exact equality means NEW_TASK is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, update.getFlags());

        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
