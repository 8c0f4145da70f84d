package com.brarotra.mm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public class AppUtils {

    /**
     * Turns HTML text into styled text for a TextView. Images in it show as placeholder marks.
     */
    public static Spanned parseHtml(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Formats an RFC 3339 date in its own offset, so "2024-03-05T10:15:00+05:30" with
     * "dd MMM, yyyy" gives "05 Mar, 2024" in any time zone. Month names are English. A date that
     * does not parse is returned as it came.
     */
    public static String convertDateToText(String date, String pattern) {
        try {
            return OffsetDateTime.parse(date).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
        } catch (DateTimeParseException e) {
            return date;
        }
    }

    /**
     * Builds a short link to the post the same way the send button does (the post URL with its id
     * as the query string), with the title and image for link previews, then opens the share
     * chooser with the title and the link. An empty imageUrl leaves the preview without an image.
     */
    public static void createSharableLinkBlog(String title, String url, Context context, String imageUrl, String id) {
        DynamicLink.SocialMetaTagParameters.Builder socialMetaTags = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(title);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            socialMetaTags.setImageUrl(Uri.parse(imageUrl));
        }

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url + "?" + id))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.brarotra.mm").build())
                .setSocialMetaTagParameters(socialMetaTags.build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + shortLink);
                        context.startActivity(Intent.createChooser(intent, "Share via"));
                    } else {
                        Toast.makeText(context, "Error generating short link. Please retry.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
