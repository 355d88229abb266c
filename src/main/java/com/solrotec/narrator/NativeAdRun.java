/*
 * Holds the activity's ad views. Each adShow call builds a fresh googleSingleNativeAd over them
 * and asks it to load. MainActivity calls adShow at start-up and after every finished page, so
 * each page gets a new native ad request.
 */
package com.solrotec.narrator;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;

public class NativeAdRun {

    private Activity activity;
    private Context context;
    private LinearLayout linearLayout;
    private LinearLayout parentLayout;
    private ImageView imageView;
    private FrameLayout frameLayout;
    private NativeAdLayout nativeAdLayout;
    private facebookNativeAd facebookNativeAd;
    private googleSingleNativeAd googleSingleNativeAd;
    private Max max;

    NativeAdRun (Activity activity, Context context, LinearLayout linearLayout, ImageView imageView, LinearLayout parentLayout, FrameLayout frameLayout, NativeAdLayout nativeAdLayout){
        this.activity = activity;
        this.context = context;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.nativeAdLayout = nativeAdLayout;
        this.parentLayout = parentLayout;
    }

    /**
     * Nothing is cached; every call creates a new loader object over the same views.
     */
    protected void adShow (){

            googleSingleNativeAd = new googleSingleNativeAd(activity, context, linearLayout, imageView, frameLayout, nativeAdLayout);
            googleSingleNativeAd.LoadAd();

    }
}
