package com.brarotra.mm.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.brarotra.mm.R;
import com.brarotra.mm.databinding.LayoutAppUpdateBinding;

/**
 * Asks the user to update the app. Without canDismiss the close icon is hidden, so only leaving
 * for the store page gets past it.
 */
public class AppUpdateDialog extends Dialog {

    public AppUpdateDialog(@NonNull Context context, String title, String description, boolean canDismiss) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutAppUpdateBinding binding = LayoutAppUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(title);
        binding.tvMessage.setText(description);
        binding.ivApplication.setImageResource(R.drawable.ic_logo_round);

        binding.tvUpdateNow.setOnClickListener(v -> {
            String packageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // No store app installed: the store page opens in the browser.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });

        if (canDismiss) {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(v -> dismiss());
        } else {
            binding.ivClose.setVisibility(View.GONE);
        }
    }
}
