/*
 * Shows a fixed list layout whose only action is a button that opens another app's store listing
 * in a viewing activity. Refreshing does nothing. The click listener is kept in a field and passes
 * through a static helper to openPlayStore.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortevel.whatsappsender.R;


public final class StatusListFragment extends BaseListFragment {
    public static final Factory factory = new Factory();
    private final View.OnClickListener clickListener = (View v) -> handleButtonClick(this, v);

    public static final class Factory {
        private Factory() {
        }

        public final StatusListFragment newInstance() {
            return new StatusListFragment();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_status_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button button = view.findViewById(R.id.downloadAppButton);
        button.setOnClickListener(clickListener);
    }

    private static void handleButtonClick(StatusListFragment self, View view) {
        self.openPlayStore();
    }

    public final void openPlayStore() {
        // A plain VIEW intent on an https link lets the system choose any installed handler. If no
        // handler exists, startActivity throws.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(
                "https://play.google.com/store/apps/details?id=com.downlood.sav.whmedia"));
        startActivity(intent);
    }
}
