// Stand-in for Google Sign-In (needs Play services, which these machines lack): the sign-in options.
package com.google.android.gms.auth.api.signin;

/**
 * Records nothing: the stand-in's result always carries whatever ID token the result intent holds.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
