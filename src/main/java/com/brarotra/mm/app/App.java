/*
 * Application subclass whose onCreate builds a FirebaseConfig with the application context and
 * calls its fetchConfig before any screen runs. It also holds in-memory state that screens read
 * and write through plain getters and setters: a list of posts, a filter query and an admin flag.
 * All three stay null or false until a setter runs. A static helper reports whether the active
 * network is mobile or Wi-Fi.
 */
package com.brarotra.mm.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.FirebaseConfig;

import java.util.List;

public class App extends Application {

    private List<Post> caItems;
    private String filterQuery;
    private boolean admin;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseConfig firebaseConfig = new FirebaseConfig(getApplicationContext());
        firebaseConfig.fetchConfig();
    }

    public static boolean connectionAvailable(Context context) {
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is read on each pass and compared with mobile, then Wi-Fi, so the
            // result is true only for those two types. A null active network or any other type
            // gives false, and so does any exception, such as one from the system service cast.
            for (int networkType : networkTypes) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null &&
                        activeNetwork.getType() == networkType)
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public List<Post> getCaItems() {
        return this.caItems;
    }

    public void setCaItems(List<Post> caItems) {
        this.caItems = caItems;
    }

    public String getFilterQuery() {
        return this.filterQuery;
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
