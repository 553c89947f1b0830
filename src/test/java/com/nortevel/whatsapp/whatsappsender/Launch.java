/*
 * Builds MainActivity and prints the toolbar title, its menu, the bottom navigation items and the
 * send page's visible view tree. It asserts nothing, so it fails only if building the activity or
 * a lookup throws.
 */
package com.nortevel.whatsapp.whatsappsender;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hbb20.CountryCodePicker;
import com.nortevel.whatsapp.whatsappsender.ui.activity.MainActivity;
import com.nortevel.whatsappsender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric creates the application from the manifest, starts MainActivity and
 * this prints what the screen shows. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // setup() runs create, start, postCreate, resume and visible, so the menus are inflated
        // before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            System.out.println("Options menu: " + toolbar.getMenu().getItem(i).getTitle());
        }
        Menu nav = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getMenu();
        for (int i = 0; i < nav.size(); i++) {
            // The checked item is marked, showing which page is selected at start.
            System.out.println("Bottom navigation: " + nav.getItem(i).getTitle()
                    + (nav.getItem(i).isChecked() ? " (selected)" : ""));
        }
        System.out.println("Send page:");
        // Printing starts from the phone field's parent, so the output covers the send page's form
        // rather than the whole screen.
        print((View) activity.findViewById(R.id.phoneNo).getParent(), "  ");
    }

    /**
     * Prints depth first, adding two spaces per level. An invisible view is skipped together with
     * everything under it.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        // A view without an id gets no tag; any other view shows its entry name, for example "
        // #phoneNo".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // The TextView branch also catches subclasses such as EditText and Button, so fields show
        // both their text and their hint.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + name + id + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof CountryCodePicker) {
            System.out.println(indent + name + id + ": " + ((CountryCodePicker) view).getSelectedCountryName()
                    + " +" + ((CountryCodePicker) view).getSelectedCountryCode());
        } else {
            System.out.println(indent + name + id);
        }
        // The picker's children are not walked, because the picker was already printed as a
        // country name followed by "+" and its code.
        if (view instanceof ViewGroup && !(view instanceof CountryCodePicker)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
