/*
 * Shows the signed-in user's account panel as a dialog: the stored user name and picture, a
 * notification switch, links to the about and privacy pages, a sign-out action and a close button.
 * onCreateView sets up SharedPref first because loadUserInfo and the switch both read their values
 * through it. The switch subscribes to or unsubscribes from the "mm-global" messaging topic and
 * stores the choice so the next opening shows it. Sign-out asks for confirmation, then starts
 * LoginActivity in a fresh task, or records the error and shows a toast if it fails.
 */
package com.brarotra.mm.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarotra.mm.R;
import com.brarotra.mm.activities.LoginActivity;
import com.brarotra.mm.databinding.FragmentAccountBinding;
import com.brarotra.mm.utils.SharedPref;

import java.util.Objects;

public class AccountFragment extends DialogFragment {

    private FragmentAccountBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Runs before loadUserInfo and the read of "get_notifications" below, since both go
        // through SharedPref.
        SharedPref.init(requireActivity().getApplicationContext());
        loadUserInfo();
        // Each change both updates the topic subscription and stores the new state, so the stored
        // flag follows the last toggle.
        binding.accountNotifications.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                FirebaseMessaging.getInstance().subscribeToTopic("mm-global");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("mm-global");
            }
            SharedPref.write("get_notifications", b);
        });
        // With no stored value the switch shows on, so a new user counts as subscribed.
        boolean get_notifications = SharedPref.read("get_notifications", true);
        // The listener is attached first, so if the stored value differs from the switch's current
        // state this call runs it, re-sending the subscribe or unsubscribe and rewriting the same
        // value.
        binding.accountNotifications.setChecked(get_notifications);
        //Privacy Policy + About Page [Start]
        binding.accountLayoutAbout.setOnClickListener(view1 -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/p/about.html"));
            requireContext().startActivity(browserIntent);
        });
        binding.accountLayoutPrivacy.setOnClickListener(view1 -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/p/privacy.html"));
            requireContext().startActivity(browserIntent);
        });
        //Privacy Policy + About Page [End]
        //SignOut Account
        binding.accountLayoutSignOut.setOnClickListener(view1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view1.getContext());
            builder.setMessage("Are you sure you want to sign out?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> AuthUI.getInstance()
                            .signOut(requireContext())
                            .addOnSuccessListener(unused -> {
                                Intent intent = new Intent(requireContext(), LoginActivity.class);
                                // Clearing the task means Back from the login screen cannot return
                                // to screens that belonged to the signed-out session.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }).addOnFailureListener(e -> {
                                // On failure the user stays signed in and this dialog stays open,
                                // so they can tap sign out again.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                Toast.makeText(requireContext(), "Error occurred while signing out. Please retry.", Toast.LENGTH_SHORT).show();
                            })
                    )
                    .setNegativeButton("No", (dialog, id) -> dialog.dismiss());

            AlertDialog alert = builder.create();
            alert.setTitle("Sign out?");
            alert.show();
        });
        //Dismiss Dialog Fragment
        binding.accountClose.setOnClickListener(view1 -> dismiss());
        return view;
    }

    private void loadUserInfo() {
        //Display User name
        String userName = SharedPref.read("userName", "Welcome");
        binding.accountUserName.setText(userName);
        //Display User Image
        String userImage = SharedPref.read("userImage", null);
        // With no stored image URL, the bundled user drawable is shown instead.
        if (userImage == null) {
            Glide.with(requireContext()).load(R.drawable.ic_user).into(binding.accountUserImage);
        } else {
            Glide.with(requireContext()).load(userImage).into(binding.accountUserImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by onResume; stretching it to full width keeps the panel from
        // shrinking to its content, and requireNonNull fails fast if the fragment is not shown as
        // a dialog.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
