// Stand-in for Firebase Dynamic Links (needs Google's servers): a short link made locally.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    /** Kinds of suffix for DynamicLink.Builder.buildShortDynamicLink. */
    interface Suffix {
        int UNGUESSABLE = 1;
        int SHORT = 2;
    }
}
