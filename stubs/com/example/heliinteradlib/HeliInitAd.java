// Stand-in for the Heli interstitial ad library, which can't be had here: no ad is ever loaded.
package com.example.heliinteradlib;

import android.content.Context;

import java.util.ArrayList;

public class HeliInitAd {

    public interface HeliInterAdListener {
        void onInterAdReady(String title);

        void onInterAdError(String errormessage);

        void onInterAdLoaded(ArrayList<InterItems> data);
    }

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
    }

    public void HeliLoadAd(Context context, String packageName) {
    }

    public void AdClickNative(String packageName) {
    }
}
