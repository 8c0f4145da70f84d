// Stand-in for Firebase Auth (not served here): signs in the user that a Google ID token's claims describe.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.IdTokenClaims;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user in memory. Auth state listeners run on the main thread: once when
 * added, then on every sign-in and sign-out.
 */
public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final Application app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    /** One per process, as a process has one Application; a new Application starts signed out. */
    public static synchronized FirebaseAuth getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notifyLater(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Fails unless the credential holds a readable ID token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        IdTokenClaims claims = credential == null ? null : IdTokenClaims.read(credential.idToken);
        if (claims == null) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no readable ID token"));
        }
        FirebaseUser user = new FirebaseUser(claims);
        changeUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        if (currentUser != null) {
            changeUser(null);
        }
    }

    private void changeUser(FirebaseUser user) {
        currentUser = user;
        listeners.forEach(this::notifyLater);
    }

    private void notifyLater(AuthStateListener listener) {
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }
}
