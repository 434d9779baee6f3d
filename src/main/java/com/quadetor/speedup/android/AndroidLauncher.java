/*
 * Android activity that starts the libGDX game with itself as the ad-request handler and shows
 * interstitial ads when asked. showAds() only posts a message, so it can be called from the game
 * thread, and the handler then shows a loaded interstitial and queues the next load.
 */
package com.quadetor.speedup.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import helpers.IActivityRequestHandler;

import screens.GameController;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

	private InterstitialAd mInterstitialAd;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	/**
	 * Created together with the activity, so it handles messages on the activity's main-thread
	 * looper rather than on the caller's thread.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case SHOW_ADS:
				{
					// If no ad is ready yet, this request shows nothing and only starts loading
					// one for next time.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					} else {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}
					break;
				}
				// Hide requests are accepted but do nothing.
				case HIDE_ADS:
				{

					break;
				}
			}
		}
	};

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first interstitial is requested before the game starts, so one may already be loaded
		// by the first showAds(true).
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		this.mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());


		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new GameController(this), config);
	}

}
