package com.brarotra.mm.utils;

import android.content.Context;

import com.brarotra.mm.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Copies the Remote Config values into SharedPref, where MainActivity reads them.
 */
public class FirebaseConfig {

    private final Context context;

    public FirebaseConfig(Context context) {
        this.context = context;
    }

    /**
     * The values are written once the fetch completes, whether or not it succeeded. A failed fetch
     * leaves the active values, which are the defaults from R.xml.rc_defaults until a fetch has
     * succeeded.
     */
    public void fetchConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.rc_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            SharedPref.init(context);
            SharedPref.write("update_version_title", remoteConfig.getString("update_version_title"));
            SharedPref.write("update_version_description", remoteConfig.getString("update_version_description"));
            SharedPref.write("mm_latest_version", (int) remoteConfig.getLong("mm_latest_version"));
            SharedPref.write("mm_force_version", (int) remoteConfig.getLong("mm_force_version"));
            // A JSON array of user ids, parsed by MainActivity.
            SharedPref.write("mm_admins", remoteConfig.getString("mm_admins"));
        });
    }
}
