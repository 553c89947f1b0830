package app.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import app.pkg.CrashReporter;
import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppSender {

    public static final WhatsAppSender INSTANCE = new WhatsAppSender();

    private WhatsAppSender() {
    }

    // Trims leading/trailing whitespace and control characters, then brings the number to the "91" prefixed form.
    private final String normalizePhone(String number) {
        int start = 0;
        boolean startFound = false;
        int end = number.length() - 1;
        while (start <= end) {
            char c;
            boolean match;
            if (!startFound) {
                c = number.charAt(start);
            } else {
                c = number.charAt(end);
            }
            // Every char at or below the space character (code 32), including tabs and newlines,
            // counts as trimmable.
            if (Intrinsics.compare(c, 32) <= 0) {
                match = true;
            } else {
                match = false;
            }
            if (startFound) {
                if (!match) {
                    break;
                }
                end--;
            } else if (!match) {
                startFound = true;
            } else {
                start++;
            }
        }
        String phone = number.subSequence(start, end + 1).toString();
        // Ten digits take the "91" prefix, so "9876543210" becomes "919876543210".
        if (phone.length() == 10) {
            phone = "91" + phone;
        }
        // An eleven-char number with a leading zero loses the zero: "09876543210" becomes
        // "919876543210". Any other length is returned unchanged after trimming.
        if (phone.length() != 11 || !phone.startsWith("0")) {
            return phone;
        }
        return "91" + phone.substring(1, 11);
    }

    public static final void sendMessage(Context context, String number, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(message, "message");
        String url;
        // The length test runs on the untrimmed number, so surrounding whitespace counts toward
        // the ten chars. Shorter or empty numbers return without doing anything or reporting an
        // error.
        if (!TextUtils.isEmpty(number) && number.length() >= 10) {
            url = Intrinsics.stringPlus("whatsapp://send?phone=", WhatsAppSender.INSTANCE.normalizePhone(number));
            if (!TextUtils.isEmpty(message)) {
                url = url + "&text=" + Uri.encode(message);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("WhatsappCom", "Some problem while sending message", e);
                CrashReporter.reportException(AppContext.context, e);
            }
        }
    }
}
