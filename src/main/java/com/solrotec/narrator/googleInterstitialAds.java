/*
 * Holds at most one loaded InterstitialAd in a single field, the only shared state: initialise
 * fills it on a successful load and clears it on a failed one, isAdLoaded reports whether it is
 * set, and showAd takes it. Callers must check isAdLoaded before showAd, because showAd calls show
 * on whatever the field holds. Nothing here reloads after a show, so initialise must be called
 * again to get the next ad.
 */
package com.solrotec.narrator;

import android.app.Activity;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads one Google interstitial at a time. Closing the shown ad, or a failure to show it, clicks
 * reload, so narration goes on with the page that onDone advanced to.
 */
public class googleInterstitialAds {

    private Activity activity;
    private ImageButton reload;
    private InterstitialAd interstitialAd;

    /**
     * Only stores its arguments; no load starts until initialise.
     */
    googleInterstitialAds(Activity activity, ImageButton reload) {
        this.activity = activity;
        this.reload = reload;
    }

    void initialise() {
        InterstitialAd.load(activity, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The callback is attached as soon as the ad loads, before any show, so
                        // both dismissal and a failed show reach reload.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // callOnClick runs reload's click listener directly, without the
                                // sound and accessibility event that performClick adds.
                                reload.callOnClick();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                reload.callOnClick();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load isAdLoaded is false until a later initialise
                        // succeeds.
                        interstitialAd = null;
                    }
                });
    }

    boolean isAdLoaded() {
        return interstitialAd != null;
    }

    // A shown ad is used up.
    void showAd() {
        // Clearing the field before show means isAdLoaded or another showAd made while this ad is
        // up sees no ad; the local keeps the one being shown.
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
    }
}
