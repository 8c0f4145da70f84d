package com.brarotra.mm.notification;

import android.content.Intent;

import com.brarotra.mm.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and shows each through NotificationUtils. The message's data keys are
 * those of the documents AdapterRecent.sendNotification writes: "image" is the big picture and
 * "postId" the document id.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Called off the main thread, which NotificationUtils needs for its image downloads. A key
     * missing from the data leaves that value null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(data.get("title"));
        notificationVO.setMessage(data.get("message"));
        notificationVO.setIconUrl(data.get("image"));
        notificationVO.setLargeIcon(data.get("largeIcon"));
        notificationVO.setAction(data.get("action"));
        notificationVO.setAction_destination(data.get("action_destination"));
        notificationVO.setOpponentId(data.get("opponentId"));
        notificationVO.setChallengeId(data.get("challengeId"));
        notificationVO.setDocumentId(data.get("postId"));

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.displayNotification(notificationVO, intent);
    }
}
