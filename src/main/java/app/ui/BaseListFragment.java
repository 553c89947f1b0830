/*
 * Gives list screens pull-to-refresh. Each created view is the subclass's layout wrapped in a
 * SwipeRefreshLayout that fills its parent. Subclasses supply the layout id and the refresh work.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseListFragment extends Fragment {

    public abstract void onRefresh();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final Context context = container.getContext();
        final SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setLayoutParams(params);
        // Inflating with attachToRoot false keeps the layout params generated from the parent, and
        // then the explicit addView attaches the layout.
        final View contents = inflater.inflate(getLayoutId(),
                swipeRefreshLayout, false);
        swipeRefreshLayout.addView(contents);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh();
            // The spinner stops as soon as onRefresh returns, so any work still running after that
            // goes on without the spinner.
            swipeRefreshLayout.setRefreshing(false);
        });
        return swipeRefreshLayout;
    }
}
