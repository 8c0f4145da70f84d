// Stand-in for Google Sign-In (needs Play services, which these machines lack): reads sign-in results.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.firebase.auth.internal.IdTokenClaims;

public class GoogleSignInApi {
    /** Extra of the sign-in result intent: the account's ID token (a JWT). */
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.EXTRA_ID_TOKEN";

    /**
     * Null without an intent; otherwise a success when the intent carries a readable ID token, a
     * failure when not.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        boolean readable = IdTokenClaims.read(idToken) != null;
        return new GoogleSignInResult(readable ? new GoogleSignInAccount(idToken) : null);
    }
}
