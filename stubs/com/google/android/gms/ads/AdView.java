/*
 * Stand-in for Google's mobile ads SDK (see MobileAds): a banner that draws a plain solid bar with
 * the word "Ad". A load answers its listener on the main looper, after loadAd has returned.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real SDK throws unless an ad size and ad unit id are set; this stub never checks.
     */
    public void loadAd(AdRequest request) {
        final LoadAdError error = MobileAds.serve(request);
        MobileAds.onMainLooper(() -> {
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(255, 213, 79));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
    }
}
