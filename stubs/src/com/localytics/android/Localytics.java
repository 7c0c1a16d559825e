// Stand-in for the Localytics SDK (com.localytics.android): records every call in memory (`recorded`:
// {method name, arguments...}) and keeps the customer profile and messaging listener it is given; no push, no
// network. An in-app message campaign that is triggered shows as an InAppDialogFragment over the activity in front,
// as the SDK does for an auto-integrated app.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Localytics {
    public static final List<Object[]> recorded = Collections.synchronizedList(new ArrayList<Object[]>());

    public static MessagingListenerV2Adapter messagingListener;

    private Localytics() {
    }

    private static void record(Object... call) {
        recorded.add(call);
    }

    private static Activity inFront;

    /**
     * Only the activity in front is tracked here, while the Localytics SDK also opens and closes
     * sessions as activities resume and pause.
     */
    public static void autoIntegrate(Application application) {
        record("autoIntegrate", application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                inFront = activity;
            }

            public void onActivityPaused(Activity activity) {
                inFront = activity == inFront ? null : inFront;
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Here any trigger name opens a dialog over a resumed activity, with nothing loaded in its
     * WebView, while the Localytics SDK shows a message only for a campaign that matches the
     * trigger; with no activity in front the trigger is only recorded.
     */
    public static void triggerInAppMessage(String triggerName) {
        record("triggerInAppMessage", triggerName);
        if (inFront != null) {
            new InAppDialogFragment().show(inFront.getFragmentManager(), triggerName);
        }
    }

    public static void setMessagingListener(MessagingListenerV2Adapter listener) {
        messagingListener = listener;
        record("setMessagingListener", listener);
    }

    public static void registerPush() {
        record("registerPush");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", activity, intent);
    }

    public static void setCustomerId(String customerId) {
        record("setCustomerId", customerId);
    }

    public static void setCustomerEmail(String email) {
        record("setCustomerEmail", email);
    }

    public static void setCustomerFirstName(String firstName) {
        record("setCustomerFirstName", firstName);
    }

    public static void setCustomerLastName(String lastName) {
        record("setCustomerLastName", lastName);
    }

    public static void setCustomerFullName(String fullName) {
        record("setCustomerFullName", fullName);
    }

    public static void setProfileAttribute(String attribute, String value) {
        record("setProfileAttribute", attribute, value);
    }

    public static void setProfileAttribute(String attribute, String... values) {
        record("setProfileAttribute", attribute, values);
    }

    public static void tagCustomerRegistered(Customer customer, String methodName, Map<String, String> attributes) {
        record("tagCustomerRegistered", customer, methodName, attributes);
    }

    public static void tagCustomerLoggedIn(Customer customer, String methodName, Map<String, String> attributes) {
        record("tagCustomerLoggedIn", customer, methodName, attributes);
    }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) {
        record("tagCustomerLoggedOut", attributes);
    }

    public static void tagAddedToCart(String itemName, String itemId, String itemType, Long itemPrice, Map<String, String> attributes) {
        record("tagAddedToCart", itemName, itemId, itemType, itemPrice, attributes);
    }

    public static void tagStartedCheckout(Long totalPrice, Long itemCount, Map<String, String> attributes) {
        record("tagStartedCheckout", totalPrice, itemCount, attributes);
    }

    public static void tagCompletedCheckout(Long totalPrice, Long itemCount, Map<String, String> attributes) {
        record("tagCompletedCheckout", totalPrice, itemCount, attributes);
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        record("tagEvent", eventName, attributes);
    }
}
