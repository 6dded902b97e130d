/*
 * Shows one airplane's picture and title from three string extras and passes those same extras on
 * to AirplaneLoadingActivity2. The options menu offers two actions: opening the privacy page in a
 * browser, or showing the ad consent form again. The form's answer is written to the same
 * preference file and key that ConsentSplashActivity uses, so a choice made here replaces the one
 * made at startup. showConsentForm only builds and loads the form; the form appears once its load
 * callback runs.
 */
package com.quadanix.AirplanesMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/*
detail page for one airplane: shows its image and title,
and the button opens the next screen with the same extras
 */
public class AirplaneInfoActivity extends AppCompatActivity {
    /**
     * This file name and the key below match those in ConsentSplashActivity, so both screens read
     * and write one stored consent value.
     */
    public static final String PREFS_NAME = "egda1wzldyxx";
    private static final String KEY_CONSENT = "Xllmiruqmqwzt2";
    String itemName;
    String title;
    String imageKey;
    private Button detailButton;
    private ConsentForm consentForm;

    /**
     * Stores the inverse of the argument, so the saved flag is true when ads should be
     * non-personalized. For example, saveConsent(true) writes false. commit() writes synchronously
     * before returning.
     */
    private void saveConsent(boolean personalized) {
        SharedPreferences sharedPrefs = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        sharedPrefs.edit().putBoolean(KEY_CONSENT, !personalized).commit();
    }
    private void showConsentForm() {
        URL privacyUrl = null;
        try {

            // If the string is not a valid URL, the exception is swallowed and privacyUrl stays
            // null when it reaches the builder.
            privacyUrl = new URL(getString(R.string.Urnyugzydream));
        } catch (MalformedURLException e) {
        }
        final ConsentForm.Builder buildForm= new ConsentForm.Builder(AirplaneInfoActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The consentForm field is assigned before load() is called, so it already
                        // refers to this form when the load callback fires.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, including UNKNOWN, stores the
                        // non-personalized value; userPrefersAdFree is not used.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveConsent(true);

                        } else {
                            // non personalized used as a safe default
                            saveConsent(false);
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // preference left unchanged on error
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption() ;
        // Must come before load() so that onConsentFormLoaded can call show() on the field.
        consentForm = buildForm.build();
        consentForm.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
//gives action bar menu at top of screen
        MenuInflater inflater = getMenuInflater();
        // Returning true lets the inflated menu be displayed.
        inflater.inflate(R.menu.nuqxsis0s23ho, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
//when menu item is clicked, opens the privacy page or shows the consent form
        switch (item.getItemId()) {
            case R.id.pnast9v8xom99unft:
                // Uses the same string resource as the consent form's privacy URL. Any exception
                // from startActivity, such as no app able to view it, is ignored and the item
                // still counts as handled.
                Uri uri = Uri.parse(getString(R.string.Urnyugzydream));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e)
                {
                }
                return true;

            case R.id.uz8agtl1rnzl:
                // Exceptions thrown while building or loading the form are ignored, so a failure
                // leaves the stored preference as it was.
                try {
                    showConsentForm();
                }
                catch (Exception e)
                {
                }
                return true;


            default:
                // other items are still reported as handled
                return true;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uo4nr5q9);
        // The three extras are read under fixed keys that must match those used by the launching
        // screen and those re-sent below.
        itemName = getIntent().getStringExtra("Tki2wqs28vvj");
        title = getIntent().getStringExtra("Ehp5yizp");
        imageKey = getIntent().getStringExtra("qwrnziqltkzkj5ll");
        detailButton = findViewById(R.id.qv6mtozsiq0hokho);
        ImageView airplaneImage = findViewById(R.id.Denpsnecvgrfk3d3m);
        // The drawable name is a fixed prefix, then imageKey, then "one". For example, imageKey
        // "7" yields the prefix followed by "7one", and a null imageKey puts "null" in the name.
        // getIdentifier returns 0 when no drawable has that name.
        String imageName = "mioe1txbydk2p4" + imageKey + "one";
        int planeResourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        airplaneImage.setImageResource(planeResourceId);
        TextView textView = findViewById(R.id.Fveywhv);
        textView.setText(title);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                open next activity with the same extras when detailButton is clicked
                Intent intent = new Intent(AirplaneInfoActivity.this, AirplaneLoadingActivity2.class);
                // The same three values go out under the same keys, so the next screen reads them
                // the way this one did.
                intent.putExtra("Tki2wqs28vvj",itemName);
                intent.putExtra("Ehp5yizp",title);
                intent.putExtra("qwrnziqltkzkj5ll",imageKey);
                startActivity(intent);
            }
        });
    }
}
