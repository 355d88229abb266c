/*
 * Audience Network native ad loading: a successful load puts the ad's headline, as a TextView,
 * into nativeAdLayout and shows that layout; an error passes on to Max, and nothing else happens.
 * The activity, context and the other three views are only held so they can be passed on:
 * linearLayout, imageView and frameLayout are never touched here. Each LoadAd call makes its own
 * NativeAd and listener, so calls share no ad state, and results arrive through the listener
 * rather than as a return value.
 */
package com.solrotec.narrator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Loads one Audience Network native ad into native_ad_container. When it has none, the same views
 * are handed on to MAX.
 */
public class facebookNativeAd {

    /**
     * All six are set once by the constructor and not reassigned here; onError passes them on as a
     * set.
     */
    private Activity activity;
    private Context context;
    private LinearLayout linearLayout;
    private ImageView imageView;
    private FrameLayout frameLayout;
    private NativeAdLayout nativeAdLayout;

    facebookNativeAd(Activity activity, Context context, LinearLayout linearLayout, ImageView imageView, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        this.activity = activity;
        this.context = context;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.nativeAdLayout = nativeAdLayout;
    }

    void LoadAd() {
        // The listener below captures this local, which is how onAdLoaded reaches the headline.
        NativeAd nativeAd = new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            // Media, click and impression callbacks are left empty; only onError and onAdLoaded
            // change anything.
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Every constructor argument is passed unchanged and in the same order, and
                // nothing is cleared or hidden first.
                new Max(activity, context, linearLayout, imageView, frameLayout, nativeAdLayout).createNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                TextView headline = new TextView(activity);
                headline.setText(nativeAd.getAdHeadline());
                // Clearing first means a repeated load replaces the old headline instead of
                // stacking a second one.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(headline);
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
