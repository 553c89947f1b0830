/*
 * Robolectric tests for small helpers: package queries against packages installed in the shadow
 * PackageManager, crash reporting, a saved state sent through a Parcel, and array, collection and
 * string helpers. Each test builds its own inputs. The package test installs its packages through
 * install before making any query.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import app.packages.InstantAppChecker;
import app.packages.PackageHelper;
import app.pkg.ArrayUtils;
import app.pkg.CrashReporter;
import app.pkg.SignatureHasher;
import app.pkg.StringUtils;
import app.pkg.SystemAppChecker;
import app.state.ExtendableSavedState;
import app.util.CollectionArrays;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * Robolectric gives each test a fresh application, so installed packages and captured logs do
     * not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a fake package with the given flags and signatures. Passing no signatures yields an
     * empty array, not null.
     */
    private void install(String packageName, int flags, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void packageQueries() throws Exception {
        // one.signature has FLAG_STOPPED but not FLAG_SYSTEM, so isSystemApp must answer false for
        // it below.
        install("one.signature", ApplicationInfo.FLAG_STOPPED, new Signature("0102"));
        install("no.signature", 0);
        install("two.signatures", ApplicationInfo.FLAG_SYSTEM, new Signature("01"), new Signature("02"));
        // Signature("0102") holds the bytes 1 and 2, parsed from hex, so the expected value is the
        // SHA-1 of those two bytes.
        byte[] sha1 = MessageDigest.getInstance("SHA1").digest(new byte[] {1, 2});
        assertArrayEquals(sha1, SignatureHasher.getSignatureSha1(app, "one.signature"));
        // A hash comes back only for exactly one signature: both zero and two signatures give
        // null.
        assertNull(SignatureHasher.getSignatureSha1(app, "no.signature"));
        assertNull(SignatureHasher.getSignatureSha1(app, "two.signatures"));

        // System status follows FLAG_SYSTEM, and a package that is not installed gives false
        // rather than an exception.
        assertTrue(SystemAppChecker.isSystemApp(app, "two.signatures"));
        assertFalse(SystemAppChecker.isSystemApp(app, "one.signature"));
        assertFalse(SystemAppChecker.isSystemApp(app, "not.installed"));

        PackageHelper helper = PackageHelper.getInstance(app);
        // The test process's own uid owns the app's package; a package that is not installed
        // matches no uid.
        assertTrue(helper.isPackageOfUid(Process.myUid(), app.getPackageName()));
        assertFalse(helper.isPackageOfUid(Process.myUid(), "not.installed"));

        // The answer is kept for the application context that asked; another one looks again.
        assertFalse(InstantAppChecker.isInstantApp(app));
        // The instant flag is set only after the first answer for app has been cached.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // isCallerInstantApp still reports false after the flag changed, matching the answer
        // cached for app.
        assertFalse(helper.isCallerInstantApp());
        // The wrapper returns itself as its application context, so the checker sees a context it
        // has not asked about and reads the flag fresh.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppChecker.isInstantApp(other));
    }

    @Test
    public void crashReportReturnsFalseAndLogsANullArgument() {
        // An ordinary exception is reported without logging anything under CrashUtils, yet the
        // result is still false.
        assertFalse(CrashReporter.reportException(app, new RuntimeException("boom")));
        assertTrue(ShadowLog.getLogsForTag("CrashUtils").isEmpty());
        // A null exception also gives false, and it adds the DropBox error as the first CrashUtils
        // log entry.
        assertFalse(CrashReporter.reportException(app, null));
        assertEquals("Error adding exception to DropBox!", ShadowLog.getLogsForTag("CrashUtils").get(0).msg);
    }

    @Test
    public void savedStateKeepsItsKeysAndBundlesThroughAParcel() {
        // EMPTY_STATE as the super state means no parent view state is nested inside.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putString("k", "v");
        // The keys go in as "b" and then "a". The loop below compares them by index, so the copy
        // that is read back must hold them at the same positions.
        state.states.put("b", first);
        state.states.put("a", new Bundle());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from where writeToParcel began.
        parcel.setDataPosition(0);

        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(2, read.states.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(state.states.keyAt(i), read.states.keyAt(i));
        }
        // Bundle contents survive the round trip: the "b" bundle still maps "k" to "v".
        assertEquals("v", read.states.get("b").getString("k"));
        // Recycled only after every read, because the parcel's data is no longer valid once it is
        // recycled.
        parcel.recycle();
    }

    /** A collection whose size says one thing and whose iterator yields another. */
    private static Collection<Object> sized(int size, Object... items) {
        // size() reports the given size while the iterator yields the items, which lets toArray be
        // checked when size is too large or too small.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void arrayHelpers() {
        String[] joined = ArrayUtils.concatArrays(new String[] {"a", "b"}, new String[] {"c"});
        assertArrayEquals(new String[] {"a", "b", "c"}, joined);
        // With no arrays at all, the result is an empty array rather than null.
        String[] none = ArrayUtils.concatArrays();
        assertEquals(0, none.length);

        // Size 3 but one element: the result is trimmed to the one element actually iterated.
        assertArrayEquals(new Object[] {"a"}, CollectionArrays.INSTANCE.toArray(sized(3, "a")));
        // Size 1 but three elements: the result grows to hold all three.
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionArrays.INSTANCE.toArray(sized(1, "a", "b", "c")));
        Object[] given = {"x", "x", "x", "x", "x"};
        // given has room for five, but only three elements come. It is filled in place and
        // returned, with null in slot 3 just after the last element and slot 4 left as "x".
        Object[] filled = CollectionArrays.INSTANCE.toArray(sized(5, "a", "b", "c"), given);
        assertSame(given, filled);
        assertArrayEquals(new Object[] {"a", "b", "c", null, "x"}, filled);
        // An empty String[] is too small, so a new array with the same runtime type, String[], is
        // made, as the next asserts check.
        Object[] grown = CollectionArrays.INSTANCE.toArray(sized(1, "a", "b", "c"), new String[0]);
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        assertEquals(String[].class, grown.getClass());

        // Null and whitespace-only text count as blank; any non-space character makes the text not
        // blank, even with padding around it.
        assertTrue(StringUtils.isNullOrBlank(null));
        assertTrue(StringUtils.isNullOrBlank(" \t"));
        assertFalse(StringUtils.isNullOrBlank(" a "));
    }
}
