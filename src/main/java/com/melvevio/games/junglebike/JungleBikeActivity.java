/*
 * Hosts a libGDX game in a full-screen activity and turns the game's integer messages into banner,
 * interstitial, store, share and analytics actions. The game reaches the activity only through the
 * callback object passed to it in onCreate, and that callback forwards ad work to the UI thread.
 * Banner and AdMob interstitial setup run through two AsyncTasks whose onPostExecute configures
 * and loads the ad. The flags interstitialHasInited and useAdbuddiz are shared by the load and
 * show methods and the ad listeners, and they decide which network is asked next.
 */
package com.melvevio.games.junglebike;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

import java.util.ArrayList;
import java.util.List;

public class JungleBikeActivity extends AndroidApplication {
	
	private static final String TAG = "JungleBikeActivity";
	private RelativeLayout mainView;
	private LayoutParams bannerParams;
	private ViewGroup bannerContainer;
	private AdView bannerView;
	private Tracker tracker;

	private boolean enableAdmobInterstitials;
	
	private InterstitialAd interstitial;

	/**
	 * Guards against overlapping interstitial requests: set when a load starts, and cleared only
	 * when an ad is shown or fails to load.
	 */
	private boolean interstitialHasInited = false;
	
	private boolean enableAdbuddiz;
	/**
	 * Chooses which network the full-screen load and show methods use; false selects AdMob.
	 */
	private boolean useAdbuddiz = false;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Must come before setContentView, because Android rejects window feature requests once
       // content has been set.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		   WindowManager.LayoutParams.FLAG_FULLSCREEN);
       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		

		mainView = new RelativeLayout(this);
		setContentView(mainView);
        // callback is a field initializer, so it already exists when onCreate runs and the game
        // receives a non-null callback.
        View gameView  = initializeForView(new JungleBike(callback));
        mainView.addView(gameView);
        
        bannerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer = new LinearLayout(this);

        mainView.addView(bannerContainer,bannerParams);
        // The container starts hidden and stays empty until the banner listener inserts the loaded
        // AdView, so showBanner before a load completes reveals an empty strip.
        bannerContainer.setVisibility(View.GONE);
         
        String publisherID = "YOUR_BANNER_AD_UNIT_ID"; 
        if(!publisherID.equals("") && publisherID != null) {
            new AdmobBannerTask().execute();
        }
        
        if(!"YOUR_ANALYTICS_TRACKING_ID".equals("") && "YOUR_ANALYTICS_TRACKING_ID" != null) {
        	tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
        }
        
        publisherID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; 
        if(!publisherID.equals("") && publisherID != null) {
        	enableAdmobInterstitials = true;
        }
        else {
        	enableAdmobInterstitials = false;
        }
        
        // AdBuddiz publisher key; empty means AdBuddiz stays disabled
        publisherID = "";
        if(!publisherID.equals("") && publisherID != null) {
        	enableAdbuddiz= true;
        	AdBuddiz.setPublisherKey(publisherID);
        	AdBuddiz.setDelegate(adbuddizListener);
        	
        }
        else {
        	enableAdbuddiz= false;
        }
        
        // Every launch starts on AdMob; only an interstitial load failure can switch to AdBuddiz.
        useAdbuddiz = false;
        
       
	}
	
	//GameCallback
	private GameCallback callback = new GameCallback() {
		@Override
		public void sendMessage (int msg) {
			
			Gdx.app.log(TAG,"sendMessage : "+msg);
			// Codes 1 to 7 are handled and any other value is ignored. Codes 1 to 4 are posted to the
			// UI thread, where the ad callbacks that share their flags run.
			if (msg==1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showBanner();
					}
				});
			}
			else if (msg==2) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideBanner();
					}
				});
			}
			else if (msg==3) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadFullAds();
					}
				});
			}
			else if (msg==4) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFullAds();
					}
				});
			}
			else if (msg==5) {
				String url = "https://play.google.com/store/apps/details?id=com.melnobex.ClarenseSkater";

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			else if (msg==6) {
				// Each share message also records an analytics event, so shares are counted even
				// if the user cancels the chooser.
				shareApp("face");
				sendEvent("fb_share");
			}
			else if (msg==7) {
				shareApp("twitter");
				sendEvent("twitter_share");
	
			}
		}

		@Override
		public void sendEvent (String name) {
			Gdx.app.log(TAG, "sendEvent = "+name);
			
			// Without a tracker, the event is logged locally only.
			if(tracker != null) {
				tracker.send(new HitBuilders.EventBuilder()
		        .setCategory("game")
		        .setAction("event")
		        .setLabel(name)
		        .build());
			}
			
		}

		@Override
		public void trackScreen (String name) {
			Gdx.app.log(TAG, "trackScreen = "+name);
			
			if(tracker != null) {
				// The screen name is set on the tracker before the view hit is sent, so the hit
				// carries that name.
				tracker.setScreenName(name);
				tracker.send(new HitBuilders.AppViewBuilder().build());
			}
			
		}
	};

	
	/**
	 * Fallback share with no target package, used when no installed share activity matches the
	 * requested name.
	 */
	private void shareApp () {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareTitle = "Jungle Bike";
		String shareBody = "Check out this great game : ";
		shareBody += "https://play.google.com/store/apps/details?id=com.melnobex.ClarenseSkater";
		
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		
	}
	
	/**
	 * Builds a chooser limited to text-sharing activities whose package or class name, lowercased,
	 * contains nameApp; nameApp itself is not lowercased, so callers pass lowercase text.
	 */
	private void shareApp (String nameApp) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// If no activity handles text/plain sends, the method does nothing at all, not even the
		// fallback.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()){
			for (ResolveInfo info : resInfo) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareTitle = "Jungle Bike";
				String shareBody = "Check out this great game : ";
				shareBody += "https://play.google.com/store/apps/details?id=com.melnobex.ClarenseSkater";
	 
				if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || 
					info.activityInfo.name.toLowerCase().contains(nameApp)) {
		    		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		    		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		    		sharingIntent.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(sharingIntent);
				}
			}
			if(targetedShareIntents.size() == 0) {
				shareApp();
				return;
			}
	 
			// With two matches, A and B, A becomes the chooser's main intent and B is added
			// through EXTRA_INITIAL_INTENTS, so both appear in the list.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
	 
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
			startActivity(chooserIntent);
		}
	}
	
	private void showBanner () {
		Gdx.app.log(TAG,"show banner");
		// Only toggles visibility; the ad inside keeps loading and refreshing while the container
		// is hidden.
		bannerContainer.setVisibility(View.VISIBLE);
		
	}
	
	private void hideBanner () {
		Gdx.app.log(TAG,"hide banner");
		bannerContainer.setVisibility(View.GONE);
	}
	
	
	/**
	 * useAdbuddiz is read here and again in showFullAds, so a failure callback arriving between
	 * them can send the load and the show to different networks.
	 */
	private void loadFullAds () {
		if(useAdbuddiz) {
			Gdx.app.log(TAG,"loadFullAds adbuddiz");
			loadAdbuddiz();
		}
		else {
			Gdx.app.log(TAG,"loadFullAds admob");
			loadAdmobInterstitial();
		}
	}
	
	private void showFullAds () {
		if(useAdbuddiz) {
			showAdbuddiz();
		}
		else {
			showAdmobInterstitial();
		}
	}
	
	private void loadAdmobInterstitial () {
		// While the flag is set, repeated load messages are ignored. The flag is set even when
		// AdMob interstitials are disabled, which makes later calls no-ops.
		if(interstitialHasInited == false) {
			interstitialHasInited = true;
			if(enableAdmobInterstitials) {
				new AdmobInterstitialsTask().execute();
			}
		}
		
		
	}
	
	private void showAdmobInterstitial () {
		if(interstitial != null) {
			Gdx.app.log(TAG,"show interstitials");
			// If the ad is not ready, the flag stays set, so further load messages are ignored
			// until the ad loads and is shown, or fails.
			if(interstitial.isLoaded() ) {
				interstitial.show();
				// Clearing after show lets the next load message request a fresh interstitial from
				// the same InterstitialAd object.
				interstitialHasInited = false;
			}
			else {
				Gdx.app.log(TAG,"... not loaded yet, skip it");
			}
			
		}
		
	}
	
	private void loadAdbuddiz () {
		if(enableAdbuddiz) {
			AdBuddiz.cacheAds(this);
		}
	}
	
	private void showAdbuddiz() {
		if(enableAdbuddiz) {
			// Shows only an ad that is already cached; when nothing is ready, the show request is
			// dropped silently.
			if (AdBuddiz.isReadyToShowAd(this)) {
			    AdBuddiz.showAd(this);
			}
		}
		
	}
	@Override
	protected void onDestroy () {
		// bannerView stays null if the banner task never reached onPostExecute.
		if(bannerView != null) {
			bannerView.destroy();
		}
		super.onDestroy();
	}
	
	//listener
	private AdListener bannerListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Gdx.app.log(TAG,"banner loaded");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				    RelativeLayout.LayoutParams.WRAP_CONTENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL); 
			
				// The listener runs again on each banner refresh, and adding a view that already
				// has a parent throws, so the view is inserted once only.
				if(bannerView.getParent() == null) {
								bannerContainer.addView(bannerView, lp);
				}
				super.onAdLoaded();
			}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Gdx.app.log(TAG,"banner failed : "+errorCode);
			super.onAdFailedToLoad(errorCode);
		}
	};
	
	private AdListener interstitialListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			interstitialHasInited = false;
			
			// A failed AdMob interstitial switches later full-screen loads and shows to AdBuddiz,
			// when it is enabled. Clearing the flag lets the next load message start a fresh request.
			useAdbuddiz = enableAdbuddiz;
			
			Gdx.app.log(TAG,"interstitial failed, code = "+errorCode);
		}
		
		@Override
		public void onAdLoaded() {
			Gdx.app.log(TAG,"interstitial loaded");
		}
	};
	
	private AdBuddizDelegate adbuddizListener = new AdBuddizDelegate() {
		@Override
		public  void 	didCacheAd() {
			Gdx.app.log(TAG,"adbuddiz didCacheAd");
		}
		
		@Override
		public   void  	didShowAd() {
			Gdx.app.log(TAG,"adbuddiz didShowAd");
		}
		
		@Override
		public  void  	didFailToShowAd(AdBuddizError error) {
			Gdx.app.log(TAG,"adbuddiz didFailToShowAd="+error);
			// A failed AdBuddiz show sends later loads and shows back to AdMob.
			// interstitialHasInited is not touched here, so an AdMob request still pending blocks
			// a new one.
			useAdbuddiz = false;
		}
		
		@Override
		public   void  	didHideAd() {
			Gdx.app.log(TAG,"adbuddiz didHideAd");
		}
		
		@Override
		public  void  	didClick() {
		
		}
	};
	
	//BANNER ASYNC TASK
	private class AdmobBannerTask extends AsyncTask<Void, Void, AdView> {
	    @Override
	    protected AdView doInBackground(Void... voids) {
	        // Only the AdView is built off the UI thread; its setup and loadAd happen in
	        // onPostExecute on the UI thread.
	        return new AdView(JungleBikeActivity.this);
	    }
	 
	    protected void onPostExecute(AdView result) {
	        bannerView = result;
	        bannerView.setAdSize(AdSize.BANNER);
	        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	 
	        AdRequest adRequest = new AdRequest.Builder()
	                                           .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	                                           .addTestDevice("YOUR_TEST_DEVICE_ID")
	                                           .build();
	        
	        bannerView.setAdListener(bannerListener);
	        bannerView.loadAd(adRequest);	 
	        
	        Gdx.app.log(TAG,"load banner");
	    }
	}
	
	private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest> {
	    @Override
	    protected AdRequest doInBackground(Void... voids) {
	    	Gdx.app.log(TAG,"init Interstitial");
	        
	    	AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("YOUR_TEST_DEVICE_ID")
            .build();
	    	
	    	// The InterstitialAd is created once and then reused for each later request, keeping
	    	// its ad unit and listener.
	    	if(interstitial == null) {
	    		interstitial = new InterstitialAd(JungleBikeActivity.this);
				interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		        interstitial.setAdListener(interstitialListener);
	    	}
	    	
	    	
	       return adRequest;
	    }
	 
	    /**
	     * Runs on the UI thread, where the ad request is issued; doInBackground always returns a
	     * request, so the null check never skips loading.
	     */
	    protected void onPostExecute(AdRequest result) {
	       if(result != null) {
	    	   interstitial.loadAd(result);
	       }
	    }
	}
	
}
