/*
 * Drives MainActivity through Robolectric the way a user would and checks the intents it starts,
 * the toast it shows and the preference it writes. Each test starts its own activity. Chat links
 * are read back from the next started activity recorded in the application's shadow, so every
 * expected start must be taken in order.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hbb20.CountryCodePicker;
import com.nortevel.whatsapp.whatsappsender.ui.activity.MainActivity;
import com.nortevel.whatsappsender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chatButtonAndEditorActionOpenTheChat() {
        // setupActivity runs create, start and resume, so the send page is laid out and its
        // listeners are set.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.phoneNo)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.content)).setText("Tom & Jerry #1");
        activity.findViewById(R.id.chatButton).performClick();

        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chat.getFlags());
        Uri link = chat.getData();
        assertEquals("whatsapp", link.getScheme());
        // The typed 10-digit number is given the 91 prefix, as in WhatsAppSenderTest.
        assertEquals("919876543210", link.getQueryParameter("phone"));
        // The "&" and "#" come back whole, so the message must be encoded in the link instead of
        // cutting the query short.
        assertEquals("Tom & Jerry #1", link.getQueryParameter("text"));

        ((EditText) activity.findViewById(R.id.content)).setText("");
        ((EditText) activity.findViewById(R.id.phoneNo)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The keyboard's send action on the number field also opens the chat, and with the message
        // cleared the link has no text parameter.
        assertEquals("whatsapp://send?phone=919876543210", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void numberTheValidatorRefusesShowsTheErrorAndSendsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The number field is left untouched before the click.
        activity.findViewById(R.id.chatButton).performClick();

        // The refused number shows error_text as a toast.
        assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
        // No chat is opened for a refused number.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chosenCountryIsKeptForTheNextVisit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((CountryCodePicker) activity.findViewById(R.id.countryCodePicker)).setCountryForNameCode("GB");

        // Picking a country saves its name code at once under DEF_CODE in MyPref.
        assertEquals("GB", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("DEF_CODE", null));
        // A new activity reads the saved code back and preselects GB.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals("GB", ((CountryCodePicker) next.findViewById(R.id.countryCodePicker)).getSelectedCountryNameCode());
    }

    @Test
    public void clipboardNumberIsSuggestedOnResumeAndATapOpensItsChat() {
        // The clip is set before the activity is built, so the first resume already finds it.
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("number", "+44 7700 900123"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Spaces are removed from the suggestion: "+44 7700 900123" is shown as "+447700900123".
        assertEquals("+447700900123", ((TextView) activity.findViewById(R.id.clipboardText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clipboardLayout).getVisibility());
        activity.findViewById(R.id.clipboardLayout).performClick();
        // Tapping the suggestion sends the number as shown, keeping its +44 and adding no 91.
        assertEquals("whatsapp://send?phone=+447700900123", shadowOf(app).getNextStartedActivity().getDataString());

        // Text that is not a number fails the check on the next resume; pause followed by resume
        // reruns it and hides the row.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "call me"));
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.clipboardLayout).getVisibility());
    }

    @Test
    public void statusPageOpensTheStoreAndStopsRefreshing() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // action_status is the bottom navigation item that switches to the status page.
        activity.findViewById(R.id.action_status).performClick();
        View button = activity.findViewById(R.id.downloadAppButton);
        button.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The download button opens the store page as a web link with ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=com.downlood.sav.whmedia", store.getDataString());

        // The listener that a pull down the page calls once the spinner is in place.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) button.getParent().getParent().getParent();
        // Reflection ties the test to the name of this private field in SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, so the final assert shows that the listener itself turned
        // it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertFalse(refresh.isRefreshing());
    }
}
