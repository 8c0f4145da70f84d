/*
 * Builds and posts a system notification from a NotificationVO and a fallback intent. It first
 * downloads the optional big picture and large icon on the calling thread, then picks what a tap
 * does: open the given link in a browser, open a named activity with the message's extras on top
 * of its parent stack, or fall back to the intent the caller supplied. A downloaded big picture
 * selects the picture style; otherwise the big text style is used, with the downloaded large icon
 * or the bundled logo. On Android O and later it registers the channel named in the builder before
 * posting under a random id.
 */
package com.brarotra.mm.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.brarotra.mm.R;
import com.brarotra.mm.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationUtils {

    private final Context mContext;
    /**
     * Maps the destination names a message may send to activity classes; the constructor fills in
     * its single entry, "Home".
     */
    private final Map<String, Class> activityMap = new HashMap<>();

    // Keys for Notification
    private static final String URL = "url";
    /**
     * Action values compared against the message's action: "url" opens a link, "activity" opens a
     * mapped activity, and anything else uses the caller's intent.
     */
    private static final String ACTIVITY = "activity";

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        activityMap.put("Home", MainActivity.class);
    }

    private static int getNotificationId() {
        Random random = new Random();
        // nextInt(9000) yields 0 to 8999, so ids fall between 100 and 9099; a later notification
        // drawing an id already on screen replaces that one.
        return random.nextInt(9000) + 100;
    }

    /**
     * Fields the message leaves out arrive here as null; a null action, or an activity action
     * whose destination is not in activityMap, falls through to bundleIntent.
     */
    public void displayNotification(NotificationVO notificationVO, Intent bundleIntent) {
        // Get all the data from the notificationVO Object
        String message = notificationVO.getMessage(),
                title = notificationVO.getTitle(),
                iconUrl = notificationVO.getIconUrl(),
                action = notificationVO.getAction(),
                action_destination = notificationVO.getAction_destination(),
                largeIcon = notificationVO.getLargeIcon(),
                opponentId = notificationVO.getOpponentId(),
                challengeId = notificationVO.getChallengeId(),
                documentId = notificationVO.getDocumentId();
        PendingIntent resultPendingIntent;
        // Also the request code of the activity intents, so each notification keeps its own extras.
        int notificationId = getNotificationId();

        Intent notificationIntent;
        TaskStackBuilder stackBuilder;

        Bitmap iconBitmap = null;
        Bitmap largeIconBitmap = null;
        // getBitmapFromURL returns null on a failed download or undecodable data, so a missing or
        // broken image URL has the same effect as none.
        if (iconUrl != null) {
            iconBitmap = getBitmapFromURL(iconUrl);
        }
        if (largeIcon != null) {
            largeIconBitmap = getBitmapFromURL(largeIcon);
        }

        // Calling equals on the constant keeps a null action from throwing.
        if (URL.equals(action)) {
            //open link in browser
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action_destination));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(
                        mContext, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                resultPendingIntent = PendingIntent.getActivity(
                        mContext, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
            }

        } else if (ACTIVITY.equals(action) && activityMap.containsKey(action_destination)) {
            // Only destinations present in activityMap reach this point, so cls is never null
            // here; the extras may still carry null values copied from the message.
            Class cls = activityMap.get(action_destination);
            notificationIntent = new Intent(mContext, cls);
            notificationIntent.putExtra("opponentId", opponentId);
            notificationIntent.putExtra("challengeId", challengeId);
            notificationIntent.putExtra("cameFromNotification", true);
            notificationIntent.putExtra("documentId", documentId);

            stackBuilder = TaskStackBuilder.create(mContext);
            // Adds the parent activities declared for the target so Back from it goes to its
            // parent instead of leaving the app.
            stackBuilder.addNextIntentWithParentStack(notificationIntent);
            resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            notificationId,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else {
            // Android 12 and later require every PendingIntent to state whether it is mutable, so
            // this branch passes FLAG_IMMUTABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addNextIntentWithParentStack(bundleIntent);
                resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                notificationId,
                                PendingIntent.FLAG_IMMUTABLE
                        );
            } else {
                stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addNextIntentWithParentStack(bundleIntent);

                // FLAG_ONE_SHOT lets this pending intent be used only once.
                resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                notificationId,
                                PendingIntent.FLAG_ONE_SHOT
                        );
            }
        }

        // The channel id here matches the one created below, which on Android O and later must
        // exist for the notification to show.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                mContext, mContext.getResources().getString(R.string.default_notification_channel_id)
        );

        Notification notification;
        // Without a big picture the text style is used, and the large icon is the downloaded one
        // when available, else the bundled round logo.
        if (iconBitmap == null) {
            //When Big Picture Not included with message
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            if (largeIconBitmap != null) {
                notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
                        .setTicker(title).setWhen(0)
                        .setAutoCancel(true)
                        .setLargeIcon(largeIconBitmap)
                        .setContentTitle(title)
                        .setContentIntent(resultPendingIntent)
                        .setStyle(bigTextStyle)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(mContext.getResources().getColor(R.color.colorAccent))
                        .setShowWhen(true)
                        .setContentText(message).build();

            } else {
                notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
                        .setTicker(title)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentIntent(resultPendingIntent)
                        .setStyle(bigTextStyle)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(mContext.getResources().getColor(R.color.colorAccent))
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo_round))
                        .setShowWhen(true)
                        .setContentText(message).build();
            }
        } else {
            //When Big Picture included with message
            NotificationCompat.BigPictureStyle picStyle = new
                    NotificationCompat.BigPictureStyle();
            picStyle.setBigContentTitle(title);
            // Html.fromHtml strips markup from the message for the expanded summary, while
            // setContentText below still receives the raw message.
            picStyle.setSummaryText(Html.fromHtml(message).toString());
            picStyle.bigPicture(iconBitmap);

            notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
                    .setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(picStyle)
                    .setSmallIcon(getNotificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo_round))
                    .setContentText(message).build();
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists with the same id does not reset the user's
        // settings for it, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    mContext.getResources().getString(R.string.default_notification_channel_id),
                    mContext.getResources().getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Method to get image from url for notification icon
     *
     * @param strURL stringURL of the image
     * @return Bitmap image
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before the finally block releases the
            // connection, and the bitmap is decoded before either happens.
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not an image, which callers handle
                // like a failed download.
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getNotificationIcon() {
        // API 21 and later get the round launcher mipmap; older versions get the round logo
        // drawable.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher_round : R.drawable.ic_logo_round;
    }

}
