package com.brarotra.mm.notification;

/**
 * The contents of one push notification, as NotificationUtils.displayNotification reads them.
 */
public class NotificationVO {
    private String title;
    private String message;
    /**
     * URL of the big picture. Null, or an image that fails to load, gives the text layout.
     */
    private String iconUrl;
    private String largeIcon;
    /**
     * "url" or "activity"; anything else opens the intent given to displayNotification.
     */
    private String action;
    /**
     * The URL to open for "url", or the activity name for "activity", such as "Home".
     */
    private String action_destination;
    private String opponentId;
    private String challengeId;
    private String documentId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction_destination() {
        return action_destination;
    }

    public void setAction_destination(String action_destination) {
        this.action_destination = action_destination;
    }

    public String getOpponentId() {
        return opponentId;
    }

    public void setOpponentId(String opponentId) {
        this.opponentId = opponentId;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
