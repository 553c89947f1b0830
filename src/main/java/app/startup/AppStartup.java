package app.startup;

import android.annotation.SuppressLint;

import compat.CompatActivity;
import compat.CompatDelegate;
import runtime.SyntheticMarker;

@SuppressLint("Registered")
public class AppStartup extends CompatActivity {

    static {
        new ConstructorMarker(null);
        // Runs once, when this class is first initialized, so it takes effect before any instance
        // inflates vector resources.
        CompatDelegate.setVectorsFromResourcesEnabled(true);
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(SyntheticMarker marker) {
            this();
        }
    }
}
