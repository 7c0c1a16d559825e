// Stand-in for the Localytics SDK's PlacesCampaign (com.localytics.android): a type only; no places push arrives here.
package com.localytics.android;

public class PlacesCampaign {
}
