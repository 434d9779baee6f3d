// Stand-in for the ad SDK's InterstitialAd: a requested ad becomes loaded at once, and show() uses
// it up without showing anything. requests and shown count the calls, for tests to observe.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public int requests;
    public int shown;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads synchronously here; the SDK loads asynchronously and reports through an AdListener.
     */
    public void loadAd(AdRequest request) {
        requests++;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
