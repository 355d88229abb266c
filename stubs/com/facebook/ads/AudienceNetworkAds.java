// Stand-in for Meta Audience Network's AudienceNetworkAds: there is no ad server here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
