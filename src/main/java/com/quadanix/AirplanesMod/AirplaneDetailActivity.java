/*
 * Shows one item's picture and title, lets the user start another installed app by its package
 * name, and manages ad consent and AdMob ads around closing the screen. onCreate reads the stored
 * consent flag into personalizedAds, which both the banner and interstitial requests read.
 * onResume starts the interstitial load, and either outcome of that load then loads the banner.
 * Leaving goes through showInterstitial or finish, which show a held interstitial first and let
 * its dismissal reach closeAd. openMainOnClose decides whether closeAd opens MainActivity or
 * finishes, so it must be set before the ad is shown.
 */
package com.quadanix.AirplanesMod;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class AirplaneDetailActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String ADS_PERSONALIZED_KEY = "Xllmiruqmqwzt2";
    String itemTag;
    String title;
    private boolean personalizedAds;
    String variant;

    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private ConsentForm consentForm;
    /**
     * Set true only by the close button and cleared by finish(); closeAd reads it to choose
     * between opening MainActivity and finishing.
     */
    private boolean openMainOnClose;

    /**
     * The stored flag is the inverse of the choice: true means non-personalized. For example,
     * saveConsent(true) writes false, and onCreate later reads false and sets personalizedAds to
     * true.
     */
    private void saveConsent(boolean personalized) {
        boolean value;
        if (personalized) {
            value = false;
        } else {
            value = true;
        }
        // commit() writes synchronously, so the choice is on disk before the listener returns, and
        // the personalizedAds field carries it to this screen's next ad requests.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(ADS_PERSONALIZED_KEY, value).commit();
        personalizedAds = personalized;
    }

    /**
     * The form is built with both ad options and is shown only once onConsentFormLoaded fires
     * after load(). A load error is ignored, so nothing is shown or saved in that case.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed URL is ignored and leaves privacyUrl null for the builder.
            privacyUrl = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {
        }
        // The field is assigned before load() is called, so the loaded callback can reach the form
        // through consentForm.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
            .withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    consentForm.show();
                }

                @Override
                public void onConsentFormOpened() {
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // Any status other than PERSONALIZED, including a non-personalized or unknown
                    // one, stores the non-personalized choice.
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                        saveConsent(true);
                    } else {
                        saveConsent(false);
                    }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build();

        consentForm.load();

    }

    /**
     * Called from both outcomes of the interstitial load, so the banner request waits until the
     * interstitial has loaded or failed.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" is the AdMob flag that asks for non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }

        bannerAdView.loadAd(adRequest);

        // The banner becomes visible only when a load succeeds; a failed load leaves its
        // visibility as it was.
        bannerAdView.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

           @Override
           public void onAdFailedToLoad(LoadAdError adError) {
           }                    
        });

    }

    /**
     * The banner is hidden before the full-screen ad; with no ad held, the close action runs at
     * once through closeAd.
     */
    private void showInterstitial() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            closeAd();
        }
    }

    /**
     * Loads only when no interstitial is held. Because showing an ad clears the field, returning
     * to this screen after an ad requests a new one.
     */
    public void onResume() {
        super.onResume();
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    /**
     * Builds the same personalized or non-personalized request as loadBannerAd and loads an
     * interstitial for the ad unit named by a string resource.
     */
    private void loadInterstitial() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }

        InterstitialAd.load(this, getString(R.string.k0swhsomvw), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the held ad as soon as it shows means that a finish() reached
                        // from the dismissal path takes the super.finish branch instead of showing
                        // the same ad again.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal continues with the pending close action chosen by
                        // openMainOnClose.
                        closeAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        closeAd();
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    /**
     * With an ad held, the first call shows the ad instead of finishing. Dismissal then reaches
     * closeAd, which calls finish again; the ad was cleared when it showed, so this second call
     * finishes. Clearing openMainOnClose keeps any finish() call from ending in MainActivity after
     * the ad.
     */
    @Override
    public void finish() {
        openMainOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * Opening MainActivity does not finish this activity, so it stays in the back stack under the
     * new screen.
     */
    private void closeAd() {
        if (openMainOnClose) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nuqxsis0s23ho, menu);
        return true;
    }

    /**
     * Every item returns true, handled or not. One ID opens the string used as the consent form's
     * privacy URL in a VIEW intent, and the other reopens the consent form. Failures, such as no
     * app being able to handle the link, are swallowed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.pnast9v8xom99unft) {
            
            Uri uri = Uri.parse(getString(R.string.Urnyugzydream));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }

        if (id == R.id.uz8agtl1rnzl) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
            return true;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d45kkvqurzvmq);
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An absent key reads as true, so non-personalized ads are used until a consent choice is
        // stored.
        if (sharedPreferences.getBoolean(ADS_PERSONALIZED_KEY, true)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }
        bannerAdView = findViewById(R.id.bannerAdView);
        // The three extras are read by fixed keys, which AirplaneLoadingActivity2 also reads and
        // forwards.
        itemTag = getIntent().getStringExtra("Tki2wqs28vvj");
        title = getIntent().getStringExtra("Ehp5yizp");
        variant = getIntent().getStringExtra("qwrnziqltkzkj5ll");
        ImageView airplaneImage = findViewById(R.id.Denpsnecvgrfk3d3m);
        // The drawable is looked up by name at run time. For example, variant "x" gives
        // "mioe1txbydk2p4xtwo", and a null variant becomes the text "null" in the name.
        // getIdentifier returns 0 when no drawable matches.
        String imgName = "mioe1txbydk2p4" + variant + "two";
        airplaneImage.setImageResource(getResources().getIdentifier(imgName, "drawable", getPackageName()));
        TextView titleText = findViewById(R.id.Fveywhv);
        titleText.setText(title);
        Button launchButton = findViewById(R.id.uyccfeqh1shvzr);
        Button closeButton = findViewById(R.id.Md0aipeio9lbi7lra);
        Button settingsButton = findViewById(R.id.Ieuhd1he);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainOnClose = true;
                showInterstitial();
            }
        });
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package named by the string
                    // resource is not installed or has no launcher entry, which leads to the
                    // dialog branch.
                    Intent launch = getPackageManager().getLaunchIntentForPackage(getString(R.string.Qretc4xbbc3v8));
                    if(launch != null) {                      
                        // NEW_TASK starts the other app in its own task rather than on top of this
                        // one.
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launch);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AirplaneDetailActivity.this);
                        builder.setTitle(AirplaneDetailActivity.this.getString(R.string.Drlo1o1));
                        builder.setMessage(AirplaneDetailActivity.this.getString(R.string.Bf8npsht));
                        builder.setPositiveButton(AirplaneDetailActivity.this.getString(R.string.mdjegufibmehoarok), new DialogInterface.OnClickListener(){                            
                            public void onClick(DialogInterface dialog, int id) {
                                // The dialog's only button just dismisses it.
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e){
                }
            }
        });
        // Settings reopens the same consent form as the menu item, and any exception is ignored.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showConsentForm();
                } catch (Exception e){
                }
            }
        });
    }
}
