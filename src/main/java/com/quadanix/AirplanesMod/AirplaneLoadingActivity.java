/*
 * Runs a fake loading screen for one airplane entry, then opens the detail screen, with ads shown
 * along the way. onCreate reads the stored ad-consent choice, fills the views from the intent
 * extras, and may show a one-time rating dialog. The start button launches a worker thread that
 * counts progress to 100 and then reveals the continue button. Continue sets shouldProceed and
 * tries to show an interstitial, and its callbacks or the no-ad path lead to proceedToNext. The
 * interstitial is requested in onResume, and the banner is requested only after that request
 * settles, so the consent flag must already be set by then.
 */
package com.quadanix.AirplanesMod;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Random;

public class AirplaneLoadingActivity extends AppCompatActivity {


    private static final String RATED_KEY = "lsaxoogipsd";
    /**
     * PREFS_NAME holds the ad-consent choice under NON_PERSONALIZED_KEY. RATE_PREFS_NAME holds the
     * one-time rating flag under RATED_KEY.
     */
    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String NON_PERSONALIZED_KEY = "Xllmiruqmqwzt2";
    public static final String RATE_PREFS_NAME = "Aw55bfdvqf";
    private Button startButton;
    private TextView statusText;
    private TextView percentText;
    String airplaneId;
    String titleText;
    private ConsentForm consentForm;
    private boolean personalizedAds;
    private InterstitialAd interstitialAd;
    /**
     * Only the continue button sets this true, and finish() sets it false. proceedToNext reads it
     * to choose between opening the detail screen and finishing.
     */
    private boolean shouldProceed;
    /**
     * The worker thread writes this and runnables posted to the main thread read it. It is reset
     * to 0 when the count completes and when continue is pressed.
     */
    private int progress = 0;
    private ProgressBar progressBar;
    private Button continueButton;
    private AdView bannerAdView;
    String imageSuffix;
    /**
     * Built during field initialisation with no looper argument, so it posts to the thread that
     * constructs the activity, which is the main thread.
     */
    private final Handler uiHandler = new Handler();

    // Stores true when the user did not choose personalized ads.
    private void saveAdConsent(boolean flag) {

        boolean nonPersonalized;

        if (flag) {
            nonPersonalized = false;
        } else {
            nonPersonalized = true;
        }

        // commit() writes synchronously, so the next onCreate reads the new value. For example,
        // flag true stores false here and sets personalizedAds to true.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit()
                .putBoolean(NON_PERSONALIZED_KEY, nonPersonalized)
                .commit();
        // Updating the field as well lets later ad requests in this instance use the choice
        // without reading preferences again.
        personalizedAds = flag;
    }


    private void showConsentForm() {

        // If the resource is not a valid URL, the null stays and is passed to the builder as it
        // is.
        URL privacyUrlObj = null;
        try {
            privacyUrlObj = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {
        }

        // The listener reads the consentForm field, which is assigned before load() is called, so
        // onConsentFormLoaded finds it set.
        consentForm = new ConsentForm.Builder(this, privacyUrlObj)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, including NON_PERSONALIZED and
                        // UNKNOWN, is saved as non-personalized.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveAdConsent(true);
                        } else {
                            saveAdConsent(false);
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

    private void loadBannerAd() {

        AdRequest adRequest;

        // When personalizedAds is true, the request carries no extras. Otherwise "npa"="1" is
        // added for the AdMob adapter. This is the reverse of the value read in onCreate, so keep
        // both places in step.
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
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner stays hidden unless a load succeeds. Failures leave it as it was.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }


    private void showInterstitial() {

        // The banner is hidden first, so it is gone whether a full-screen ad or the next screen
        // follows.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // Control continues in the FullScreenContentCallback, where both dismissal and show
            // failure call proceedToNext.
            interstitialAd.show(this);
        } else {
            proceedToNext();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The field is null on the first resume and after each ad has shown, because
        // onAdShowedFullScreenContent clears it. Returning to this screen therefore requests a
        // fresh ad.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }


    private void loadInterstitialAd() {
 AdRequest adRequest;

        // The same personalized and "npa" rule as in loadBannerAd.
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.Cy64yser), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored so that showInterstitial and finish() can show it later.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        proceedToNext();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError e) {

                        interstitialAd = null;
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Cleared as soon as the ad shows, so it is not shown twice and the next
                        // onResume loads another.
                        interstitialAd = null;
                    }
                });


                // The banner is requested only after the interstitial request settles, on success
                // or failure, so the two requests run one after the other.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                interstitialAd = null;


                loadBannerAd();
            }
        });
    }
    @Override
    public void finish() {
        // Clearing this makes the ad's dismissal call proceedToNext, which calls finish() again
        // instead of opening the detail screen. On that second call interstitialAd is already null
        // from onAdShowed, so super.finish() runs.
        shouldProceed = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }


    private void proceedToNext() {

        // True only after the continue button. Any other path ends the activity.
        if (shouldProceed) {

            Intent intent = new Intent(this, AirplaneDetailActivity.class);

            // The three extras are passed on as they were received, under the same keys that
            // onCreate reads.
            intent.putExtra("Tki2wqs28vvj", airplaneId);
            intent.putExtra("Ehp5yizp", titleText);
            intent.putExtra("qwrnziqltkzkj5ll", imageSuffix);
            // This activity stays open under the detail screen. Coming back triggers onResume and
            // a new interstitial request.
            startActivity(intent);
        } else {

            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nuqxsis0s23ho, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Opens the same URL the consent form uses as its privacy link. Any exception, such as no
        // app handling the link, is swallowed.
        if (id == R.id.pnast9v8xom99unft) {
            Uri uri = Uri.parse(getString(R.string.Urnyugzydream));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
            catch (Exception e){

            }
        }
        else if (id == R.id.uz8agtl1rnzl) {
            try {
                showConsentForm();
            }
            catch (Exception e) {
            }
        }


        // Returns true for every item, including ids matched by neither branch.
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l7kd1cpk);

        SharedPreferences adPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


        // A stored true gives personalizedAds false. A missing key defaults to true, which
        // gives false.
        if (adPrefs.getBoolean(NON_PERSONALIZED_KEY, true)) {
            personalizedAds = false;

        } else {
            personalizedAds = true;
        }

        bannerAdView = findViewById(R.id.bannerAdView);


        // An absent extra gives null. A null imageSuffix becomes the text "null" in the name built
        // below.
        airplaneId = getIntent().getStringExtra("Tki2wqs28vvj");
        titleText = getIntent().getStringExtra("Ehp5yizp");
        imageSuffix = getIntent().getStringExtra("qwrnziqltkzkj5ll");


        ImageView imageView = findViewById(R.id.Denpsnecvgrfk3d3m);
        // The name is a fixed prefix, the suffix, then "one". For example, the suffix "7" gives
        // "mioe1txbydk2p47one".
        String imageName = "mioe1txbydk2p4" + imageSuffix + "one";
        int imageResource = getResources().getIdentifier(imageName, "drawable", getPackageName());
        imageView.setImageResource(imageResource);


        TextView textView = findViewById(R.id.Fveywhv);
        textView.setText(titleText);


        // Seconds since the epoch, compared with a resource string parsed as a long. parseLong
        // throws NumberFormatException if that string is not numeric, and this code does not catch
        // it.
        long currentTime = System.currentTimeMillis() / 1000L;

        progressBar = findViewById(R.id.X7ivqvjvgrmxkt8);
        percentText = findViewById(R.id.Cfruuoui4);
        statusText = findViewById(R.id.n8nzc5sbovxcrig);
        continueButton = findViewById(R.id.ueiutcexbl6czahr);
        // Kept hidden until the worker thread finishes counting.
        continueButton.setVisibility(View.INVISIBLE);


        startButton = findViewById(R.id.j4erxeaxvjb33v0t2);


        // Ask once for a rating after the configured time.
        if (currentTime > Long.parseLong(getString(R.string.zeyuxeg8dbt))) {
            SharedPreferences preferences = getSharedPreferences(RATE_PREFS_NAME, MODE_PRIVATE);
            if (!preferences.getBoolean(RATED_KEY, false)) {

                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AirplaneLoadingActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.h273g5o1cg2alwv, null);
                    final RatingBar ratingBar = view.findViewById(R.id.O5vnw3pee2);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.Zzpjzqfyoa));
                    builder.setMessage(getString(R.string.abgotcut1omr));

                    builder.setPositiveButton(getString(R.string.wm2yenvg9msmrshh), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Ratings below 4 only show a toast. Ratings of 4 or more open the
                            // store app, and fall back to the web store page when no app handles
                            // market: links, and to nothing when no app handles that either.
                            if (ratingBar.getRating() < 4) {
                                Toast.makeText(AirplaneLoadingActivity.this, getString(R.string.clrrbrro5cga), Toast.LENGTH_LONG).show();

                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                    } catch (ActivityNotFoundException e2) {
                                    }
                                }
                            }

                        }
                    });
                    builder.setView(view);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is written whatever the rating, and even if building the dialog threw,
                // so the prompt appears at most once.
                getSharedPreferences(RATE_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(RATED_KEY, true).commit();
            }
        }

        // Simulated progress from 0 to 100% with random delays.
        Runnable runnable = new Runnable() {
            public void run() {
 // A fixed pause runs before counting starts.
 SystemClock.sleep(1524);
                while (progress < 100) {
                    Random rnd = new Random();
                    progress++;

                     // nextInt(470) returns 0 to 469, so each step sleeps 10 to 479 ms. The 100
                     // steps take between 1.0 s and 47.9 s, plus the initial 1.524 s.
                     SystemClock.sleep(10 + rnd.nextInt(470));
                    // Views may only be changed on the main thread, so each update is posted
                    // through uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100%");
                        // Reset on the main thread, so a later start press counts from zero again.
                        progress = 0;
                        statusText.setText(getString(R.string.bldzlbo3goi));
                        progressBar.setVisibility(View.INVISIBLE);

                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Puts the views back in their starting state and re-enables start before leaving.
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                // Must be set before showInterstitial, so that the ad callbacks or the no-ad path
                // open the detail screen instead of finishing.
                shouldProceed = true;
                showInterstitial();
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled so a second worker thread cannot start while one is counting. Only the
                // continue button re-enables it.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.Kfj93jtwcabk));

                // Each press starts a new thread on the same runnable.
                Thread thread = new Thread(runnable);
                thread.start();
            }
        });
    }
}
