/*
 * Lets the user send a message to a phone number built from a country code and typed digits, or to
 * a number found on the clipboard, and hands it to WhatsAppSender. Views come from a binding
 * created in onCreateView, so listeners are attached in onViewCreated once the binding exists. The
 * chosen country is saved to PrefsStore on each change and restored when the view is created. The
 * clipboard is read again on every resume, so the shortcut row shows only while it holds a valid
 * number.
 */
package app.ui;

import app.notification.ClipboardReader;
import app.notification.PrefsStore;
import app.notification.WhatsAppSender;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nortevel.whatsappsender.R;
import com.hbb20.CountryCodePicker;

import app.databinding.FragmentSendBinding;
import app.validation.TextValidator;

public final class SendMessageFragment extends Fragment implements
        CountryCodePicker.OnCountryChangeListener {

    public static final Factory factory = new Factory();
    private FragmentSendBinding binding;
    /**
     * The send button and the clipboard row share this listener, and handleClick tells them apart
     * by view id.
     */
    private final View.OnClickListener clickListener = (View v) -> onButtonClick(this, v);

    public static final class Factory {
        private Factory() {
        }

        public final SendMessageFragment newInstance() {
            return new SendMessageFragment();
        }
    }

    private final void handleClick(View view) {
        if (view.getId() == R.id.chatButton)
            sendMessage();
        else if (view.getId() == R.id.clipboardLayout)
            WhatsAppSender.sendMessage(requireContext(), binding.clipboardText.getText().toString(),
                    binding.content.getText().toString());
    }

    private void sendMessage() {
        final String code = binding.countryCodePicker.getSelectedCountryCode();
        // The country code is put before the typed text with no separator, and the whole string is
        // validated. For example, code 44 and typed 7700 give 447700.
        final String phoneNo = code + binding.phoneNo.getText();

        if (TextValidator.INSTANCE.isValidNumber(phoneNo)) {
            String message = binding.content.getText().toString();
            WhatsAppSender.sendMessage(requireContext(), phoneNo, message);
        } else {
            showError();
        }
    }

    private void attachEditorListener() {
        binding.phoneNo.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action on the phone field, such as pressing done, acts as a press of the
            // send button and consumes the event.
            handleClick(binding.chatButton);
            return true;
        });
    }

    private void attachFocusAnimation(View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Scales the view vertically from 1 to 1.06 around its vertical middle. fillAfter
                // keeps the enlarged size until focus leaves and the reverse animation runs.
                ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 1.06f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                scale.setFillAfter(true);
                v.startAnimation(scale);
            } else {
                ScaleAnimation scale = new ScaleAnimation(1, 1, 1.06f, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                scale.setFillAfter(true);
                v.startAnimation(scale);
            }
        });
    }

    private final void loadClipboardText() {
        CharSequence text = ClipboardReader.INSTANCE.getText(requireContext());
        if (TextValidator.INSTANCE.isValidNumber(text)) {
            // Whitespace is removed after validation, so a number copied with spaces is shown and
            // later sent without them.
            String textStr = text.toString().replaceAll("\\s+", "");
            binding.clipboardText.setText(textStr);
            binding.clipboardLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clipboardLayout.setVisibility(View.GONE);
        }
    }

    private final void showError() {
        String msg = getString(R.string.error_text);
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.chatButton.setOnClickListener(clickListener);
        binding.clipboardLayout.setOnClickListener(clickListener);
        attachEditorListener();

        attachFocusAnimation(binding.content);
        attachFocusAnimation(binding.phoneNo);
        binding.countryCodePicker.setOnCountryChangeListener(this);

        // load the default code, if any
        String defCode = PrefsStore.Companion.getInstance().getDefCode(requireContext());
        // Only a non-empty stored code replaces the picker's default country.
        if (!TextUtils.isEmpty(defCode))
            binding.countryCodePicker.setCountryForNameCode(defCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = FragmentSendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCountrySelected() {
        String cc = binding.countryCodePicker.getSelectedCountryNameCode();
        PrefsStore.Companion.getInstance().setDefCode(requireContext(), cc);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadClipboardText();
    }

    private static void onButtonClick(SendMessageFragment self, View view) {
        self.handleClick(view);
    }
}
