/*
 * Drives AccountFragment the way a user does: it taps the main bar's profile picture on a running
 * MainActivity, then clicks views inside the dialog that opens. setUp starts a local HTTP server
 * from Async.blogger() and stores a user id and name in SharedPref before the activity is built,
 * so the dialog has a user to show. The tests cover the notifications checkbox, which is saved in
 * SharedPref and mirrored in the topic set kept in the "firebase_messaging" preferences. They also
 * cover the About and Privacy links, and sign-out, which asks for confirmation first.
 */
package com.brarotra.mm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.activities.LoginActivity;
import com.brarotra.mm.activities.MainActivity;
import com.brarotra.mm.utils.SharedPref;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Started fresh before every test and stopped after it, so no server outlives a test.
     */
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Async.blogger();
        SharedPref.init(RuntimeEnvironment.getApplication());
        // Written before the activity is built, so the activity and the dialog can read them when
        // they are created.
        SharedPref.write("userId", "u1");
        SharedPref.write("userName", "Asha");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void dialogShowsUserStoresNotificationChoiceAndCloses() {
        AccountFragment account = openAccount();
        CheckBox notifications = account.requireView().findViewById(R.id.account_notifications);
        assertEquals("Asha", ((TextView) account.requireView().findViewById(R.id.account_user_name)).getText().toString());
        // Nothing stored yet counts as opted in
        assertTrue(notifications.isChecked());
        // A checked box and a subscription to "mm-global" go together: the stored choice and the
        // topic set must change in step.
        assertTrue(topics().contains("mm-global"));

        notifications.performClick();
        // The fallback is true, so this only passes when false was actually written, not when the
        // key is missing.
        assertFalse(SharedPref.read("get_notifications", true));
        assertFalse(topics().contains("mm-global"));

        account.requireView().findViewById(R.id.account_close).performClick();
        // Dismissing the dialog is handled on the main looper, so it must be idled before
        // isAdded() reports false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.isAdded());

        // Opened again, the dialog shows the stored choice and keeps it
        CheckBox again = openAccount().requireView().findViewById(R.id.account_notifications);
        // The checkbox starts from the stored "get_notifications" value, not from the opted-in
        // default shown on first open.
        assertFalse(again.isChecked());
        assertFalse(topics().contains("mm-global"));
        again.performClick();
        // The fallback here is false, so the read only passes if the click stored true.
        assertTrue(SharedPref.read("get_notifications", false));
        assertTrue(topics().contains("mm-global"));
    }

    @Test
    public void aboutAndPrivacyOpenTheirPages() {
        AccountFragment account = openAccount();

        account.requireView().findViewById(R.id.account_layout_about).performClick();
        // getNextStartedActivity removes the intent it returns, so each click has to be read
        // before the next one to keep the two intents apart.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        account.requireView().findViewById(R.id.account_layout_privacy).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("https://app.example/p/about.html", about.getDataString());
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app.example/p/privacy.html", privacy.getDataString());
    }

    @Test
    public void signOutAsksFirstThenSignsOutAndClearsTheTask() {
        // Signs in with a Google credential built from a locally made token, so a current user
        // exists that the sign-out path can clear.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(jwt(), null));
        AccountFragment account = openAccount();

        AlertDialog ask = confirmSignOut(account);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the negative button must only close the prompt: the user stays signed in and no
        // activity is started.
        assertFalse(ask.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        confirmSignOut(account).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that work posted after the click runs before the user and
        // the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask keeps only the two flags and ignores any others. With only NEW_TASK set, the
        // AND gives NEW_TASK and the assertion fails, so both flags must be present.
        assertEquals(clearTask, login.getFlags() & clearTask);
    }

    /** Taps the bar's profile picture, as the user opens the dialog. */
    private AccountFragment openAccount() {
        activity.findViewById(R.id.main_profile_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up under the tag "FilterDialog", the one it is shown with, and the
        // cast fails if another fragment sits under that tag.
        AccountFragment account = (AccountFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        assertTrue(account.getDialog().isShowing());
        return account;
    }

    private static AlertDialog confirmSignOut(AccountFragment account) {
        account.requireView().findViewById(R.id.account_layout_sign_out).performClick();
        // The prompt is not kept by the fragment, so the test takes the dialog Robolectric saw
        // shown last, which is the prompt from the click above.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The title is read from the AppCompat alert title view to confirm that the sign-out
        // prompt opened and not some other dialog.
        assertEquals("Sign out?", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return ask;
    }

    /** The topics the app asked the Messaging stand-in to subscribe to. */
    private static Set<String> topics() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        // Returns an empty set when no topics have been written yet, so a fresh install counts as
        // not subscribed.
        return prefs.getStringSet("topics", Set.of());
    }

    private static String jwt() {
        // URL-safe Base64 without padding is the form used for the parts of a JWT. The token is
        // header.payload.signature, and only the header and payload are built from readable JSON
        // here.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"sub\":\"u1\",\"name\":\"Asha\",\"email\":\"u1@mail.example\"}";
        return b64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }
}
