/*
 * Each sign-in goes through signInWith. It taps the button, takes the intent the activity started
 * for result, and answers it with RESULT_OK and, unless null, an ID token built by jwt. The
 * activity then works asynchronously, so awaitStarted runs the main looper until the next activity
 * appears. Results are checked in the users-mm Firestore collection through userDocument and in
 * SharedPref. The offline test sets the active network to null before the activity is built.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.utils.SharedPref;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PICTURE = "https://img.example/u1.png";

    @Test
    public void signInRegistersTheUserAndOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = activity.findViewById(R.id.btnSignIn);
        // With the network available, the button starts enabled.
        assertTrue(button.isEnabled());

        signInWith(activity, jwt("u1", "Asha", PICTURE));
        Intent next = awaitStarted();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself once MainActivity has been started.
        assertTrue(activity.isFinishing());
        Map<?, ?> user = userDocument("u1");
        assertEquals("Asha", user.get("name"));
        assertEquals("u1@mail.example", user.get("email"));
        assertEquals(PICTURE, user.get("image"));
        // Only the token's presence is checked, not its value.
        assertNotNull(user.get("token"));
        assertEquals("u1", SharedPref.read("userId", null));
        assertEquals("Asha", SharedPref.read("userName", null));
        assertEquals(PICTURE, SharedPref.read("userImage", null));
    }

    @Test
    public void secondSignInUpdatesTheExistingDocument() {
        signInWith(Robolectric.buildActivity(LoginActivity.class).setup().get(), jwt("u1", "Asha", PICTURE));
        awaitStarted();
        // Signing out clears FirebaseAuth's current user before the second sign-in.
        FirebaseAuth.getInstance().signOut();

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInWith(second, jwt("u1", "Asha Renamed", PICTURE));
        Intent next = awaitStarted();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
        Map<?, ?> user = userDocument("u1");
        // update() merges: the registered name and email stay, the sign-in fields are added
        assertEquals("Asha", user.get("name"));
        assertEquals("u1@mail.example", user.get("email"));
        assertNotNull(user.get("lastSignIn"));
        // The stored app_version comes back from toObject(Map.class) and is compared as the Double
        // 3.0.
        assertEquals(3.0, user.get("app_version"));
    }

    @Test
    public void userWithoutPhotoRegistersThenSignsInAgain() {
        signInWith(Robolectric.buildActivity(LoginActivity.class).setup().get(), jwt("u2", "Ravi", null));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Without a picture claim, no image field is written at all, rather than a null one.
        assertFalse(userDocument("u2").containsKey("image"));
        FirebaseAuth.getInstance().signOut();

        signInWith(Robolectric.buildActivity(LoginActivity.class).setup().get(), jwt("u2", "Ravi", null));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The second sign-in for the same uid changes the document, which now holds lastSignIn.
        assertNotNull(userDocument("u2").get("lastSignIn"));
    }

    @Test
    public void resultWithoutTokenShowsToastAndEnablesTheButtonAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = activity.findViewById(R.id.btnSignIn);

        signInWith(activity, null);
        // The toast is posted asynchronously, so the looper runs until one exists.
        Async.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("You are not logged in, try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        assertEquals("SIGN IN WITH GOOGLE", button.getText().toString());
        // Nothing follows the failed sign-in: no Firebase user, no started screen, and no
        // document. toObject returns null for a document that does not exist.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(FirebaseFirestore.getInstance().collection("users-mm").document("u1").get().getResult().toObject(Map.class));
    }

    @Test
    public void offlineShowsRetrySnackbarAndKeepsTheButtonDisabled() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before RETRY.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The snackbar appears asynchronously, so the looper runs until its text view is in the
        // hierarchy.
        Async.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView retry = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        Button button = activity.findViewById(R.id.btnSignIn);
        assertEquals("Pls check your internet", text.getText().toString());
        assertEquals("RETRY", retry.getText().toString());
        assertFalse(button.isEnabled());

        // RETRY checks again: once the network is back the button can be used
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertTrue(button.isEnabled());
    }

    /** Taps the button, checks the wait state, answers the started sign-in with the token (none when null). */
    private static void signInWith(LoginActivity activity, String idToken) {
        Button button = activity.findViewById(R.id.btnSignIn);
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("Please wait", button.getText().toString());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The start must carry LoginActivity.SIGN_IN_CODE and the Google sign-in action. Otherwise
        // the result below would not reach the sign-in handling.
        assertEquals(LoginActivity.SIGN_IN_CODE, started.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, seen app-wide
        Intent data = new Intent();
        if (idToken != null) data.putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, idToken);
        // receiveResult delivers the answer to the activity as if the sign-in screen had returned
        // it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so a second call would return
        // the next one or null. The array lets the lambda keep the intent it pulled.
        Async.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Map<?, ?> userDocument(String uid) {
        return FirebaseFirestore.getInstance().collection("users-mm").document(uid).get().getResult().toObject(Map.class);
    }

    /** An ID token as Google issues it: base64url header.payload.signature; no picture claim when null. */
    private static String jwt(String sub, String name, String picture) {
        // The payload is built by concatenation, so the arguments must not contain quotes. The
        // email claim is sub plus a fixed domain, and a null picture leaves the claim out.
        String payload = "{\"sub\":\"" + sub + "\",\"name\":\"" + name + "\",\"email\":\"" + sub
                + "@mail.example\"" + (picture == null ? "" : ",\"picture\":\"" + picture + "\"") + "}";
        // Header and payload are encoded; the last segment is a fixed constant.
        return b64("{\"alg\":\"RS256\",\"typ\":\"JWT\"}") + "." + b64(payload) + ".c2ln";
    }

    private static String b64(String json) {
        // Uses the URL-safe alphabet without padding, as JWT segments do.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
