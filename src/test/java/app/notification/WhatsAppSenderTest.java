/*
 * Checks the number normalisation WhatsAppSender applies before it opens a chat. The link is read
 * from the data of the activity intent that it starts in the Robolectric application.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppSenderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the link of the activity just started. With an empty message, the link carries only
     * the phone parameter.
     */
    private String sent(String number) {
        WhatsAppSender.sendMessage(app, number, "");
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void numbersAreTrimmedAndBroughtToTheNinetyOneForm() {
        // Surrounding spaces and the newline are trimmed, and the 10-digit number is prefixed with
        // 91.
        assertEquals("whatsapp://send?phone=919876543210", sent(" 9876543210\n"));
        // The leading 0 of this 11-digit number is replaced by 91.
        assertEquals("whatsapp://send?phone=919876543210", sent("09876543210"));
        // A 12-digit number is sent unchanged.
        assertEquals("whatsapp://send?phone=447700900123", sent("447700900123"));
        // A five-digit number starts no activity at all, even when a message is given.
        WhatsAppSender.sendMessage(app, "98765", "hi");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
