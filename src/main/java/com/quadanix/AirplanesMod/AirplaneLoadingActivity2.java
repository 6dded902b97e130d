/*
 * Copies a packaged asset into a private app file while a background thread runs a percentage
 * counter, then leads to AirplaneLoadingActivity after an optional interstitial ad. The start
 * button begins both the copy, which runs on the main thread, and the counter thread. The counter
 * posts each step to handler and, on reaching 100, reveals the continue button. Continue resets
 * the widgets, sets openNextOnClose and goes through showInterstitial, whose dismissal reaches
 * closeAd. Consent storage and ad loading follow the same personalizedAds flag and load order as
 * AirplaneDetailActivity.
 */
package com.quadanix.AirplanesMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AirplaneLoadingActivity2 extends AppCompatActivity {

    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String ADS_PERSONALIZED_KEY = "Xllmiruqmqwzt2";
    String itemTag;
    String title;
    String variant;
    private TextView statusText;
    private TextView percentText;
    private ProgressBar progressBar;
    private Button continueButton;
    private Button startButton;
    /**
     * Written by the counter thread. It is reset on the main thread both at the end of a run and
     * by the continue button, so each start counts from 0 again.
     */
    private int progress = 0;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so posted runnables run there and may touch views.
     */
    private final Handler handler = new Handler();
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private boolean personalizedAds;
    /**
     * Set only by the continue button and cleared by finish(); closeAd reads it to choose between
     * opening AirplaneLoadingActivity and finishing.
     */
    private boolean openNextOnClose;

    private ConsentForm consentForm;
    
    /**
     * Stores the inverse of the choice, true for non-personalized, to match the read in onCreate.
     * For example, saveConsent(false) writes true, and the next onCreate sets personalizedAds to
     * false.
     */
    private void saveConsent(boolean personalized) {
        boolean value;
        if (personalized) {
            value = false;
        } else {
            value = true;
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(ADS_PERSONALIZED_KEY, value).commit();
        personalizedAds = personalized;
    }

    /**
     * The form is shown only from onConsentFormLoaded after load(). Load errors are ignored,
     * leaving the stored choice as it was.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed URL is swallowed, and the builder receives null.
            privacyUrl = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {
        }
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
                    // Any status other than PERSONALIZED saves the non-personalized choice.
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
     * Runs after the interstitial load has either succeeded or failed. The "npa" extra set to "1"
     * is AdMob's non-personalized request flag.
     */
    private void loadBannerAd() {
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

        bannerAdView.loadAd(adRequest);

        // The listener only makes the banner visible on success; failures leave it as it was.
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
     * With no ad held, the next screen or finish happens at once through closeAd.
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
     * Because showing an ad clears interstitialAd, coming back to this screen from the next
     * activity loads a fresh interstitial.
     */
    public void onResume() {
        super.onResume();
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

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

        InterstitialAd.load(this, getString(R.string.blkb5p1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field on show keeps the later finish() call from closeAd
                        // from showing the same ad again and lets it reach super.finish.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        closeAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still runs the pending close action, so the user moves on
                        // or the screen finishes.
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
     * Any finish with an ad held shows the ad first. Dismissal reaches closeAd, which calls finish
     * again with the ad cleared, so the activity ends on the second call. openNextOnClose is
     * cleared so that this path finishes instead of opening the next screen.
     */
    @Override
    public void finish() {
        openNextOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * The next screen gets the same three extras under the keys onCreate read them from. This
     * activity is not finished and stays beneath it.
     */
    private void closeAd() {
        if (openNextOnClose) {
            Intent intent = new Intent(this, AirplaneLoadingActivity.class);
            intent.putExtra("Tki2wqs28vvj", itemTag);
            intent.putExtra("Ehp5yizp", title);
            intent.putExtra("qwrnziqltkzkj5ll", variant);
            startActivity(intent);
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
     * Returns true for every item; the privacy link and consent form actions swallow their
     * exceptions.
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
        setContentView(R.layout.fifgomecl4q);
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An absent key reads as true, so ads stay non-personalized until a choice is saved.
        if (sharedPreferences.getBoolean(ADS_PERSONALIZED_KEY, true)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }
        bannerAdView = findViewById(R.id.bannerAdView);
        itemTag = getIntent().getStringExtra("Tki2wqs28vvj");
        title = getIntent().getStringExtra("Ehp5yizp");
        variant = getIntent().getStringExtra("qwrnziqltkzkj5ll");
        ImageView airplaneImage = findViewById(R.id.Denpsnecvgrfk3d3m);
        // The image name is built from the variant with the suffix "one". For example, variant "x"
        // gives "mioe1txbydk2p4xone", and a missing drawable makes getIdentifier return 0.
        String imgName = "mioe1txbydk2p4" + variant + "one";
        airplaneImage.setImageResource(getResources().getIdentifier(imgName, "drawable", getPackageName()));
        TextView titleText = findViewById(R.id.Fveywhv);
        titleText.setText(title);
        progressBar = findViewById(R.id.X7ivqvjvgrmxkt8);
        percentText = findViewById(R.id.Cfruuoui4);
        statusText = findViewById(R.id.n8nzc5sbovxcrig);
        continueButton = findViewById(R.id.ueiutcexbl6czahr);
        // The continue button stays hidden until a counter run finishes.
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.khgbleetsfp8lq);
        Runnable runnable = new Runnable() {
           public void run() {
               // Runs on the worker thread, so the blocking sleeps do not stall the UI. The
               // counter waits 1725 ms, then adds 1 per step with a pause of 9 to 571 ms, since
               // nextInt(563) gives 0 to 562. The 100 steps take about 29 seconds on average after
               // the first wait.
               SystemClock.sleep(1725);
               while (progress < 100) {
                   Random rnd = new Random();
                   progress += 1;                   
                   SystemClock.sleep(rnd.nextInt(563) + 9);
                   // Each step posts a text update. The posted runnable reads progress when it
                   // runs, so the shown value is whatever the counter holds at that moment.
                   handler.post(new Runnable() {
                       public void run() {
                           percentText.setText(String.valueOf(progress) + "%");
                       }
                   });
               }
               // Posted after the loop ends, so it runs after every step update already queued on
               // the same handler and leaves "100%" on screen.
               handler.post(new Runnable() {
                   public void run() {
                        percentText.setText("100%");
                        progress = 0;
                        statusText.setText(getString(R.string.j1eaqutmoci4gh));
                        progressBar.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);                       
                   }
               });
           }
        };
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the progress widgets and re-enables start before the ad, so the screen is
                // reset if the user returns here from the next activity.
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                openNextOnClose = true;
                showInterstitial();
            }
        });
        // Disabling start keeps a second counter thread from running alongside the first; only
        // continue re-enables it.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.Amcdjhm8dqotgf0p1));
                // The counter thread starts before the copy, and the copy below runs on the main
                // thread inside this click handler. The counter does not depend on the copy.
                new Thread(runnable).start();
                    int read = 0;
                    byte[] bytes = new byte[1024];
                    // The asset path is "packages/" plus the variant plus a string resource
                    // suffix; the output goes to a private app file named by itemTag.
                    // MODE_PRIVATE overwrites any existing file.
                    try (InputStream in = getAssets().open("packages/" + variant + getString(R.string.qpm1azkk)); FileOutputStream out = openFileOutput(itemTag, MODE_PRIVATE)) {
                        while (true) {
                            read = in.read(bytes);
                            // read returns -1 at the end of the asset and otherwise, with a
                            // 1024-byte buffer, at least 1, so the loop stops only at the end.
                            if (read <= 0) {
                                break;
                            }
                            // Only the bytes read in this pass are written, so a short final chunk
                            // does not copy stale buffer contents.
                            out.write(bytes, 0, read);
                        }
                    } catch (IOException e) {
                        // A missing asset or a write failure is only logged; the counter still
                        // reaches 100 and shows continue.
                        e.printStackTrace();
                    }
            }
        });
    }
}
