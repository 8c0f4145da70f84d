/*
 * Binds one magazine row: title, description, a read-only label for the first two rows, a share
 * button and a tap action. Sharing logs a Firebase Analytics share event and then opens a text
 * chooser with the title and URL. Tapping the row hands the magazine URL to an ACTION_VIEW intent.
 */
package com.brarotra.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarotra.mm.R;
import com.brarotra.mm.model.Magazine;

public class MagazineViewHolder  extends RecyclerView.ViewHolder{
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView readOnlyView;
    private final ImageView shareView;

    public MagazineViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_magazine_title);
        descriptionView = itemView.findViewById(R.id.item_magazine_description);
        readOnlyView = itemView.findViewById(R.id.item_magazine_read_only);
        shareView = itemView.findViewById(R.id.item_magazine_share);

    }

    public void bind(final Magazine magazine, Context context) {
        titleView.setText(magazine.getTitle());
        descriptionView.setText(magazine.getDescription());
        // The label's visibility depends on the holder's adapter position at bind time. Only
        // positions 0 and 1 show it, and NO_POSITION (-1) hides it.
        if(getAdapterPosition() == 0 || getAdapterPosition() == 1)
            readOnlyView.setVisibility(View.VISIBLE);
        else
            readOnlyView.setVisibility(View.GONE);

        shareView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pdf");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, magazine.getTitle());
            bundle.putString("method", "magazine_page");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The URL is appended after the title message and a newline, so the shared text reads
            // as the message followed by the link.
            String shareMessage="Download " + magazine.getTitle() + " here and start your competitive exam preparation now.\n ";
            shareMessage = shareMessage + magazine.getUrl();
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(intent,"Share via"));
        });

        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is parsed as given and opened by whatever app handles ACTION_VIEW for it.
            intent.setData(Uri.parse(magazine.getUrl()));
            context.startActivity(intent);
        });

    }
}
