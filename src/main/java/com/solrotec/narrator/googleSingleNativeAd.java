/*
 * Sends one native-ad request through an AdLoader with two outcomes: on success the ad's headline,
 * wrapped in a NativeAdView, becomes the only child of linearLayout and that layout is shown; on
 * failure facebookNativeAd is started with the same six objects. Only linearLayout is written
 * here, and the other views and the context are carried for the next stage. LoadAd only starts the
 * request; the result arrives later through one of the two callbacks.
 */
package com.solrotec.narrator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads one Google native ad into the adView slot. When Google has none, the same views are handed
 * on to the Audience Network.
 */
public class googleSingleNativeAd {

    private Activity activity;
    private Context context;
    private LinearLayout linearLayout;
    private ImageView imageView;
    private FrameLayout frameLayout;
    private NativeAdLayout nativeAdLayout;

    googleSingleNativeAd(Activity activity, Context context, LinearLayout linearLayout, ImageView imageView, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        this.activity = activity;
        this.context = context;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.nativeAdLayout = nativeAdLayout;
    }

    void LoadAd() {
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forNativeAd(nativeAd -> {
                    // Both views are built fresh for each loaded ad, so no view is reused between
                    // loads.
                    NativeAdView adView = new NativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    adView.addView(headline);
                    // setHeadlineView tells the NativeAdView which child shows the headline;
                    // setNativeAd comes after so the ad is bound with its asset views already
                    // registered.
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(nativeAd);
                    // Cleared first, so a repeat load replaces the old ad instead of adding a
                    // second one.
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                    // Visibility is changed only on success; after a failure linearLayout keeps
                    // whatever visibility it had.
                    linearLayout.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Runs only on failure, and each failure starts a new facebookNativeAd.
                        new facebookNativeAd(activity, context, linearLayout, imageView, frameLayout, nativeAdLayout).LoadAd();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
