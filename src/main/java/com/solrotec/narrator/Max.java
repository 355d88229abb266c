/*
 * Loads one AppLovin MAX native ad and shows it in a frame layout, hiding the app's other ad
 * containers. The constructor selects MAX mediation, passes empty data processing options to the
 * Audience Network SDK and starts the AppLovin SDK. createNativeAd then creates a loader and
 * requests an ad. On success the listener makes frameLayout the visible ad slot, destroys the ad
 * it held before, and replaces the frame's child view with the new one. A failed load changes
 * nothing on screen.
 */
package com.solrotec.narrator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;

public class Max {

    /**
     * The ad now on display, kept so it can be destroyed when the next one arrives.
     */
    private MaxAd nativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    private Activity activity;
    private Context context;
    private LinearLayout linearLayout;
    private ImageView imageView;
    private FrameLayout frameLayout;
    private NativeAdLayout nativeAdLayout;

    Max(Activity activity, Context context, LinearLayout linearLayout, ImageView imageView, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {

        this.activity = activity;
        this.context = context;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.nativeAdLayout = nativeAdLayout;
        AppLovinSdk.getInstance(context).setMediationProvider("max");

        AdSettings.setDataProcessingOptions(new String[] {});
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

            }
        });

    }

    void createNativeAd() {

        nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad)
            {
                // The new ad takes over from the other ad views. linearLayout and imageView are
                // hidden, and nativeAdLayout is hidden only if frameLayout was not already
                // showing.
                if(linearLayout.getVisibility() == View.VISIBLE){
                    linearLayout.setVisibility(View.GONE);
                }

                if(imageView.getVisibility() == View.VISIBLE){
                    imageView.setVisibility(View.GONE);
                }

                if(frameLayout.getVisibility()!=View.VISIBLE){
                    nativeAdLayout.setVisibility(View.GONE);
                }

                frameLayout.setVisibility(View.VISIBLE);

                // Clean up any pre-existing native ad to prevent memory leaks.
                if ( nativeAd != null )
                {
                    nativeAdLoader.destroy( nativeAd );
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                frameLayout.removeAllViews();
                frameLayout.addView( maxNativeAdView );

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }
        });
        nativeAdLoader.loadAd();
    }
}
