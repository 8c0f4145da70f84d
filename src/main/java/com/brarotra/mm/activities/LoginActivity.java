/*
 * Signs the user in with Google, turns the Google ID token into a Firebase credential, then
 * records the user in the Firestore "users-mm" collection before opening MainActivity. A button
 * tap starts the Google sign-in intent, and onActivityResult passes the result through
 * handleSignInResult to firebaseAuthWithGoogle. The Firebase auth-state listener, attached in
 * onStart and removed in onStop, calls checkUserExists whenever a user is signed in.
 * checkUserExists then chooses update_user for an existing document or register_user for a new
 * one. Both read a messaging token, cache user fields through SharedPref, write the document, and
 * on success start MainActivity and finish this one.
 */
package com.brarotra.mm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarotra.mm.R;
import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.ActivityLoginBinding;
import com.brarotra.mm.utils.SharedPref;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so the Google
     * result can be told apart from other activity results.
     */
    public static final int SIGN_IN_CODE  = 777;
    private static final String TAG = "LoginActivity";

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener firebaseAuthListener;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Shared by update_user and register_user for their writes; checkUserExists fetches its own
     * handle through getInstance.
     */
    private final FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();

    Animation btnAnim;

    private ActivityLoginBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come ahead of inflating the binding.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Initialized here, before any of the asynchronous sign-in callbacks below call
        // SharedPref.write.
        SharedPref.init(getApplicationContext());

        // defining btn animator
        btnAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.start_btn_animator);                                                  // get the anim from anim folder
        binding.btnSignIn.setAnimation(btnAnim);


        // requestIdToken with the web client ID makes the returned account carry an ID token,
        // which firebaseAuthWithGoogle needs to build the Firebase credential. requestEmail adds
        // the address that register_user stores.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)

                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        // The button is disabled while sign-in runs so repeated taps cannot start a second flow.
        // It is re-enabled when the Google result, the Firebase sign-in or the user document's
        // write fails.
        binding.btnSignIn.setOnClickListener(v -> {
            binding.startProgressBar.setVisibility(View.VISIBLE);
            binding.btnSignIn.setText("Please wait");
            binding.btnSignIn.setEnabled(false);

            Intent intent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(intent, SIGN_IN_CODE);
        });

        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase calls this listener when it is registered as well as on later sign-in changes.
        // A user who is already signed in therefore goes straight to checkUserExists each time the
        // activity starts, without touching the button.
        firebaseAuthListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();

            if(user != null) {
                checkUserExists(user.getUid());
            }

        };

        // Enables the sign-in button only when a connection is found; otherwise it keeps offering
        // a retry.
        retryInternetCheck(binding.getRoot());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // firebaseAuth is assigned in onCreate, which always runs before onStart.
        if (firebaseAuth != null) {
            firebaseAuth.addAuthStateListener(firebaseAuthListener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying SIGN_IN_CODE are handled; any other request code falls through
        // untouched.
        if(requestCode == SIGN_IN_CODE){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result == null)  return;
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On success the account goes on to Firebase. On failure the progress bar, button text and
        // enabled state are reset so the user can tap again.
        if(result.isSuccess()){
            if(result.getSignInAccount() == null)   return;
            firebaseAuthWithGoogle(result.getSignInAccount());
        }else{
            Toast.makeText(this, "You are not logged in, try again.", Toast.LENGTH_SHORT).show();
            binding.startProgressBar.setVisibility(View.GONE);
            binding.btnSignIn.setText("SIGN IN WITH GOOGLE");
            binding.btnSignIn.setEnabled(true);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // Only the Google ID token is used; the second argument, the access token, is left null.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

        firebaseAuth.signInWithCredential(authCredential)
                .addOnCompleteListener(this, task -> {
                    // The progress bar is hidden on either outcome. On success nothing else
                    // happens here, because the auth-state listener sees the new user and carries
                    // on with checkUserExists.
                    binding.startProgressBar.setVisibility(View.GONE);
                    if (!task.isSuccessful()) {
                        FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
                        Toast.makeText(LoginActivity.this, "Error: " + Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                        binding.btnSignIn.setText("SIGN IN WITH GOOGLE");
                        binding.btnSignIn.setEnabled(true);
                    }

                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so the listener only runs while the activity is started.
        if (firebaseAuthListener != null) {
            firebaseAuth.removeAuthStateListener(firebaseAuthListener);
        }
    }

    /**
     * Refreshes the document of a returning user. It takes a fresh messaging token, caches the
     * token, uid, display name and, when present, photo URL, then calls update, which merges only
     * the listed fields into the existing document. Firestore update fails on a missing document,
     * which is why checkUserExists sends only existing users here.
     */
    private void update_user() {
        Log.d(TAG, "update_user: started");
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {

            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
                            return;
                        }
                        if (task.getResult() != null) {
                            String deviceToken = task.getResult();

                            SharedPref.write("token", deviceToken);
                            SharedPref.write("userId", currentUser.getUid());
                            SharedPref.write("userName", currentUser.getDisplayName());
                            if(currentUser.getPhotoUrl() != null)
                                SharedPref.write("userImage", currentUser.getPhotoUrl().toString());

                            Map<String, Object> userMap = new HashMap<>();
                            userMap.put("token", deviceToken);
                            if(currentUser.getPhotoUrl() != null)
                                userMap.put("image", currentUser.getPhotoUrl().toString());
                            // Firestore fills in its own server time when the write is applied,
                            // instead of the device clock that register_user uses.
                            userMap.put("lastSignIn", FieldValue.serverTimestamp());
                            userMap.put("app_version", 3);

                            mFirestore.collection("users-mm")
                                    .document(currentUser.getUid())
                                    .update(userMap)
                                    .addOnSuccessListener(unused -> {
                                        // finish removes the login screen from the back stack, so
                                        // going back from MainActivity does not return here.
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        finish();

                                    })
                                    .addOnFailureListener(e -> {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                        Toast.makeText(LoginActivity.this, "Error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                                        binding.btnSignIn.setText("SIGN IN WITH GOOGLE");
                                        binding.btnSignIn.setEnabled(true);
                                    });

                        }
                    })
                    .addOnFailureListener(e -> {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(LoginActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });


        }
    }


    /**
     * Creates the document of a first-time user. It caches the token (under both "token" and
     * "firebase_token"), the uid, name, email and, when present, photo URL, then calls set, which
     * writes the whole map as the document's full content. Only a successful token task continues.
     * A failed one is reported by the failure listener at the end of the chain.
     */
    private void register_user() {
        Log.d(TAG, "register_user: started");
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {

            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        Log.d(TAG, "register_user: task success");
                        if (task.isSuccessful()) {
                            String deviceToken = task.getResult();

                            SharedPref.write("token", deviceToken);
                            SharedPref.write("userId", currentUser.getUid());
                            SharedPref.write("userName", currentUser.getDisplayName());
                            SharedPref.write("userEmail", currentUser.getEmail());
                            if(currentUser.getPhotoUrl() != null)
                                SharedPref.write("userImage", currentUser.getPhotoUrl().toString());
                            Log.d(TAG, "register_user: token received");
                            SharedPref.write("firebase_token", deviceToken);

                            // Taken from the device clock at registration time and stored as the
                            // document's timestamp field.
                            Date dateCreated = Calendar.getInstance().getTime();

                            Map<String, Object> userMap = new HashMap<>();
                            userMap.put("token", deviceToken);
                            userMap.put("email", currentUser.getEmail());
                            userMap.put("name", currentUser.getDisplayName());
                            userMap.put("timestamp", dateCreated);
                            if(currentUser.getPhotoUrl() != null)
                                userMap.put("image", currentUser.getPhotoUrl().toString());

                            mFirestore.collection("users-mm")
                                    .document(currentUser.getUid())
                                    .set(userMap)
                                    .addOnSuccessListener(unused -> {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        finish();
                                    })
                                    .addOnFailureListener(e -> {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                        Toast.makeText(LoginActivity.this, "Error while registering user, please retry.", Toast.LENGTH_SHORT).show();
                                        binding.btnSignIn.setText("SIGN IN WITH GOOGLE");
                                        binding.btnSignIn.setEnabled(true);
                                    });

                        }
                    })
                    .addOnFailureListener(e -> {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(LoginActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
        }
    }

    /**
     * Reads the user's document by uid, and whether it exists decides between update_user and
     * register_user. The signed-in user is read again when the read returns. If nobody is signed
     * in by then, nothing is cached and neither method runs. In both branches userId is cached
     * before the token work starts.
     */
    private void checkUserExists(String uid){
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        database.collection("users-mm")
                .document(uid)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

                    if(currentUser != null){
                        SharedPref.write("userId", currentUser.getUid());
                        if (documentSnapshot.exists()){
                            Log.d(TAG, "checkUserExists: USER UPDATE");
                            update_user();
                        }else{
                            register_user();
                            Log.d(TAG, "checkUserExists: USER CREATED");
                        }
                    }

                })
                .addOnFailureListener(e -> {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(LoginActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Calls itself from the snackbar's RETRY action, so each tap checks again. Every failed check
     * shows a new indefinite snackbar until a connection is found and the button is enabled.
     */
    private void retryInternetCheck(View view){
        if (App.connectionAvailable(getApplicationContext())){
            binding.btnSignIn.setEnabled(true);
        }else{
            Snackbar.make(view, "Pls check your internet", Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction("RETRY", v -> {
                        retryInternetCheck(view);
                    }).show();
        }

    }

}
