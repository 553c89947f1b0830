/*
 * Inflates the send page and finds its country picker, number and message fields, chat button and
 * clipboard row once, keeping them in public final fields so callers need no further findViewById
 * calls. The constructor is private, so inflate is the only way to build one. getRoot returns the
 * inflated ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.nortevel.whatsappsender.R;

/**
 * View binding for res/layout/fragment_send.xml, written by hand.
 */
public final class FragmentSendBinding {
    private final ScrollView rootView;
    public final CountryCodePicker countryCodePicker;
    public final EditText phoneNo;
    public final EditText content;
    public final Button chatButton;
    public final LinearLayout clipboardLayout;
    public final TextView clipboardText;

    private FragmentSendBinding(ScrollView rootView) {
        this.rootView = rootView;
        // Each lookup gives null if the layout has no view with that id, and nothing here checks
        // for that.
        this.countryCodePicker = rootView.findViewById(R.id.countryCodePicker);
        this.phoneNo = rootView.findViewById(R.id.phoneNo);
        this.content = rootView.findViewById(R.id.content);
        this.chatButton = rootView.findViewById(R.id.chatButton);
        this.clipboardLayout = rootView.findViewById(R.id.clipboardLayout);
        this.clipboardText = rootView.findViewById(R.id.clipboardText);
    }

    public static FragmentSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout's own root,
        // and the cast then requires that root to be a ScrollView. Attaching, when asked for, is
        // done separately with addView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSendBinding(root);
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
