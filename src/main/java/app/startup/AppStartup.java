/*
 * Turns on AppCompat's loading of vector drawables from resources once, when this activity class
 * is initialized.
 */
package app.startup;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

@SuppressLint("Registered")
public class AppStartup extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
