// Stand-in for the Localytics SDK's MessagingListenerV2Adapter (com.localytics.android): notification
// hooks that hand the builder back unchanged unless overridden.
package com.localytics.android;

import android.support.v4.app.NotificationCompat;

public class MessagingListenerV2Adapter {
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign) {
        return builder;
    }

    public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(NotificationCompat.Builder builder, PlacesCampaign campaign) {
        return builder;
    }
}
