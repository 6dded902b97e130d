/*
 * Shows a list of six items; tapping a row or its button stores that item's title, description and
 * number, then tries to show an interstitial ad before opening AirplaneInfoActivity with those
 * values. The user's ad-consent choice is saved in SharedPreferences as an inverted flag, read
 * into personalizedAds in onCreate, and every banner or interstitial request adds "npa"="1" when
 * that field is false. While no interstitial is held, onResume hides the content behind a loading
 * layout, initializes Mobile Ads and loads one; success or failure both reveal the content and
 * load the banner. An interstitial is used once: it is cleared when shown, and dismissal or a
 * failure to show opens the detail screen.
 */
package com.quadanix.AirplanesMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * Both onCreate and setPersonalizedAds open the preferences under this name and read or write
     * the same key, so the two must stay equal for a saved choice to be read back.
     */
    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String PERSONALIZED_ADS_KEY = "Xllmiruqmqwzt2";
    /**
     * Set by the click handlers just before showInterstitialAd and read later by openDetailScreen,
     * possibly only after an ad is dismissed, so these hold whichever item was tapped last.
     */
    String itemTitle;
    String itemDescription;
    String selectedItem;

    private ConsentForm consentForm;
    /**
     * Non-null only from a successful load until the ad starts showing; onResume uses null as its
     * cue to start a new load.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private AdView bannerAdView;

    /**
     * Only the three ad paths read this field; onCreate sets it from preferences and
     * setPersonalizedAds changes it after the consent form closes.
     */
    private boolean personalizedAds;


    /**
     * Stores the inverse of the choice: true means the user declined personalized ads. The field
     * is set as onCreate would set it, so the next ad requests carry the new choice.
     */
    private void setPersonalizedAds(boolean personalizedAds) {
        // The stored flag is true when the user declined personalized ads.
        boolean isAdTrackingLimited = true;
        if (personalizedAds)
            isAdTrackingLimited = false;

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PERSONALIZED_ADS_KEY, isAdTrackingLimited);
        editor.commit();
        this.personalizedAds = personalizedAds;
    }

    /**
     * Builds a form offering both personalized and non-personalized options, loads it
     * asynchronously and shows it from onConsentFormLoaded. Ads already loaded are not reloaded,
     * so the new choice applies only to later requests.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // The same string resource is opened in a browser by the second menu item.
            privacyUrl = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {

        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED counts as consent; any other status, such as
                        // NON_PERSONALIZED or UNKNOWN, is stored as declined.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            setPersonalizedAds(true);
                        } else
                            setPersonalizedAds(false);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }


    /**
     * Runs once after each interstitial load attempt, in both the success and failure branches, so
     * a banner request follows every such attempt.
     */
    private void loadBannerAd(){
        AdRequest adRequest;
        // The field is false exactly when the stored flag is true (the user declined personalized
        // ads), and only then is "npa"="1" added to ask for non-personalized ads.
        if ( personalizedAds ) {
             adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
             adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }



        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only after it has been filled with an ad;
                // showInterstitialAd hides it again on each item tap.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }


    /**
     * With an ad held, navigation is left to the ad's callbacks; without one, the detail screen
     * opens at once so a tap always leads somewhere.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
            openDetailScreen();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When an unused ad is still held, this block is skipped and the content stays visible.
        // Example: first launch has null, so a load starts; once the ad shows, the field becomes
        // null, so returning from the detail screen starts a fresh load.
        if (interstitialAd == null) {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // Initialization runs on every such resume, and the interstitial is requested only
            // after it completes.
            MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadInterstitialAd();
                }
            });
        }
    }


    /**
     * Builds the same request as loadBannerAd, so both ads follow the same consent setting.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if ( personalizedAds ) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The ad unit id comes from a string resource; the result arrives in one of the two
        // callbacks below.
        InterstitialAd.load(MainActivity.this,
                getString(R.string.Qnqbzjgdu6el2nibr),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        // Stored before the callback is attached, since the callbacks below read
                        // and clear this same field.
                        interstitialAd = loadedAd;
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field as soon as the ad shows means it is shown at
                                // most once and the next onResume loads a replacement.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After the user closes the ad, the tap that triggered it
                                // continues to the detail screen.
                                openDetailScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failure to show still leads to the detail screen, so the tap
                                // is not lost.
                                openDetailScreen();
                            }
                        });

                        // The banner is requested only after the interstitial outcome is known.
                        loadBannerAd();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        // On failure the list is still revealed, and taps then go straight to the
                        // detail screen because the field is null.
                        interstitialAd = null;
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        loadBannerAd();
                    }
                });
    }

    /**
     * Sends whatever title, description and item number the last click stored. The extra keys must
     * stay in step with whatever reads them in AirplaneInfoActivity.
     */
    private void openDetailScreen() {
        Intent intent = new Intent(MainActivity.this, AirplaneInfoActivity.class);
        intent.putExtra("Tki2wqs28vvj", itemTitle);
        intent.putExtra("Ehp5yizp", itemDescription);
        intent.putExtra("qwrnziqltkzkj5ll", selectedItem);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nuqxsis0s23ho, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any exception thrown while building or loading the consent form is caught and ignored,
        // leaving the screen unchanged.
        if (id == R.id.uz8agtl1rnzl) {
            try {
                showConsentForm();
            } catch (Exception e) {}
        } else if (id == R.id.pnast9v8xom99unft) {

            // Opens the privacy URL with ACTION_VIEW; if no activity can handle it, the exception
            // is swallowed.
            Uri uri = Uri.parse(getString(R.string.Urnyugzydream));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {}

        }

        // Returns true for every item, including ids not matched above, so all menu selections are
        // treated as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.Theme_mpdfzxvqgmkmnz);
        setContentView(R.layout.activity_main);


        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Missing key defaults to true, as declined, which gives personalizedAds = false.
        if (prefs.getBoolean(PERSONALIZED_ADS_KEY, true)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }

        // These lookups happen in onCreate, which runs before onResume, so the layouts and banner
        // are present when onResume and the ad callbacks touch them.
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Uupknield0acqid8u);
        loadingLayout = findViewById(R.id.zpbumbp3vy1empce);

        // Each of the six items has a row and a button wired to identical handlers, so tapping
        // either sets the same three values and behaves the same.
        ConstraintLayout listRow1 = findViewById(R.id.k8tpk06oy7ftroi3g1);
        Button listButton1 = findViewById(R.id.Sywzivp4sdsjow);

        listRow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.lv0zvdfjikhep);
                itemDescription = getString(R.string.frurv0hk);
                // The item number is passed as a string, "1" through "6", and sent under its own
                // extra key.
                selectedItem = "1";
                showInterstitialAd();
            }
        });
        listButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.lv0zvdfjikhep);
                itemDescription = getString(R.string.frurv0hk);
                selectedItem = "1";
                showInterstitialAd();
            }
        });


        // Second item: same pattern, its own title and description resources and number "2".
        ConstraintLayout listRow2 = findViewById(R.id.k8tpk06oy7ftroi3g2);
        Button listButton2 = findViewById(R.id.Wujai6pf3xdo5wx);

        listRow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.mfnzegkwwto);
                itemDescription = getString(R.string.d49cke18iugzxzh);
                selectedItem = "2";
                showInterstitialAd();
            }
        });
        listButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.mfnzegkwwto);
                itemDescription = getString(R.string.d49cke18iugzxzh);
                selectedItem = "2";
                showInterstitialAd();
            }
        });


        // Third item, number "3".
        ConstraintLayout listRow3 = findViewById(R.id.k8tpk06oy7ftroi3g3);
        Button listButton3 = findViewById(R.id.hmck6lp8tpy);

        listRow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.i8vt9fioozxto);
                itemDescription = getString(R.string.Ltpqdzv4rrsuen);
                selectedItem = "3";
                showInterstitialAd();
            }
        });
        listButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.i8vt9fioozxto);
                itemDescription = getString(R.string.Ltpqdzv4rrsuen);
                selectedItem = "3";
                showInterstitialAd();
            }
        });


        // Fourth item, number "4".
        ConstraintLayout listRow4 = findViewById(R.id.k8tpk06oy7ftroi3g4);
        Button listButton4 = findViewById(R.id.Dz7ebibatndqza);

        listRow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.Mxfjckiqaain7864);
                itemDescription = getString(R.string.B0vgwcyew3ub);
                selectedItem = "4";
                showInterstitialAd();
            }
        });
        listButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.Mxfjckiqaain7864);
                itemDescription = getString(R.string.B0vgwcyew3ub);
                selectedItem = "4";
                showInterstitialAd();
            }
        });


        // Fifth item, number "5".
        ConstraintLayout listRow5 = findViewById(R.id.k8tpk06oy7ftroi3g5);
        Button listButton5 = findViewById(R.id.L28vjtw6gxzbyrab);

        listRow5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.Rx59ukp4jnejicf);
                itemDescription = getString(R.string.C0ykqqskujgicu);
                selectedItem = "5";
                showInterstitialAd();
            }
        });
        listButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.Rx59ukp4jnejicf);
                itemDescription = getString(R.string.C0ykqqskujgicu);
                selectedItem = "5";
                showInterstitialAd();
            }
        });


        // Sixth and last item, number "6"; adding an item means adding both a row and a button
        // handler in this form.
        ConstraintLayout listRow6 = findViewById(R.id.k8tpk06oy7ftroi3g6);
        Button listButton6 = findViewById(R.id.Fdffa4rl);

        listRow6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.xaos4b15syriy);
                itemDescription = getString(R.string.Btotbxyqg);
                selectedItem = "6";
                showInterstitialAd();
            }
        });
        listButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemTitle = getString(R.string.xaos4b15syriy);
                itemDescription = getString(R.string.Btotbxyqg);
                selectedItem = "6";
                showInterstitialAd();
            }
        });

    }
}
