/*
 * Checks that once the application has started and the main looper has run its pending work,
 * SharedPref holds the remote-config defaults: the update title and description from string
 * resources, 1 for both version numbers, and "[]" for the admins list.
 */
package com.brarotra.mm.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brarotra.mm.R;
import com.brarotra.mm.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startStoresTheRemoteConfigDefaults() {
        // Robolectric has created the App; its config fetch completes through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        // SharedPref must be initialised with the application context before any read, or the
        // assertions below would not reach the stored values.
        SharedPref.init(app);

        assertEquals(app.getString(R.string.app_update_title), SharedPref.read("update_version_title", ""));
        assertEquals(app.getString(R.string.app_update_desc), SharedPref.read("update_version_description", ""));
        // The version defaults are read as ints with a fallback of 0, so a missing key gives 0 and
        // fails against the expected 1.
        assertEquals(1, SharedPref.read("mm_latest_version", 0));
        assertEquals(1, SharedPref.read("mm_force_version", 0));
        assertEquals("[]", SharedPref.read("mm_admins", ""));
    }
}
