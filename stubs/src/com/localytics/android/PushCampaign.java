// Stand-in for the Localytics SDK's PushCampaign (com.localytics.android): a type only; no push arrives here.
package com.localytics.android;

public class PushCampaign {
}
