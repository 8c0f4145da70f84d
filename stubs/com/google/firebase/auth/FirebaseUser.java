// Stand-in for Firebase Auth (not served here): the signed-in user, from the ID token's claims.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.firebase.auth.internal.IdTokenClaims;

public class FirebaseUser {
    private final IdTokenClaims claims;

    FirebaseUser(IdTokenClaims claims) {
        this.claims = claims;
    }

    public String getUid() {
        return claims.sub;
    }

    public String getDisplayName() {
        return claims.name;
    }

    public String getEmail() {
        return claims.email;
    }

    public Uri getPhotoUrl() {
        return claims.picture == null ? null : Uri.parse(claims.picture);
    }
}
