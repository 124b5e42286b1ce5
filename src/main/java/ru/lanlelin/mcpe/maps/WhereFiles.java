/*
 * Reveals an image, text and two navigation buttons once consent has been settled, and manages the
 * banner and interstitial ads. onCreate waits on the Dson callback, stores the data in mInform and
 * calls getGDBR. getGDBR either builds adRequest and calls setAdMob, or falls back to setGDBR,
 * whose form re-enters getGDBR when it closes. Every path ends in onShow. The buttons and the back
 * key call showInterstitial, which does nothing until setAdMob has created an interstitial.
 */
package ru.lanlelin.mcpe.maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Screen with an image, text and two buttons. It is revealed only after the data has
 * arrived and consent is settled: an ad request is built, the form fails to load, or the data
 * has no ad section.
 */
public class WhereFiles extends AppCompatActivity {

    /**
     * Stays null until consent resolves. The banner, the first interstitial load and each reload
     * all reuse it, so the npa choice carries over.
     */
    private AdRequest adRequest;
    /**
     * Kept in a field because the loaded callback calls show on it.
     */
    private ConsentForm form;
    /**
     * The null check in setAdMob uses it to stop a second banner from being added if setAdMob runs
     * again.
     */
    private AdView adView;
    /**
     * Null when the data has no interstitial id or consent never resolved, and showInterstitial
     * checks for that.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set only inside the Dson callback. Every consent and ad step reads it, so none of them may
     * run before that callback.
     */
    private Dson.Inform mInform;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.layoutAdView)
    LinearLayout layoutAdView;
    @BindView(R.id.aviProgress)
    AVLoadingIndicatorView aviProgress;
    @BindViews({R.id.buttonInstall, R.id.buttonInstructions})
    List<Button> buttonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before content is added, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.where_files);
        // Binding needs the inflated layout, so it comes after setContentView.
        ButterKnife.bind(this);
        // Captured because, inside the anonymous callback, this refers to the callback and not the
        // activity.
        final Context context = this;
        new Dson(this).getDson(new Dson.Callback() {
            @Override
            public void onComplete(Dson.Inform inform, Context con) {
                mInform=inform;
                getGDBR(context);
            }
        });
    }

    @OnClick({R.id.buttonInstall, R.id.buttonInstructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonInstall:
                // Navigation happens whether or not an ad exists, since showInterstitial skips a
                // null interstitial.
                startActivity(new Intent(this, Install.class));
                showInterstitial();
                break;
            case R.id.buttonInstructions:
                startActivity(new Intent(this, Instructions.class));
                showInterstitial();
                break;
        }
    }

    /**
     * Reached through setAdMob, a failed consent form or data without an ad section, so the content
     * stays hidden behind the progress indicator until consent resolves.
     */
    private void onShow() {
        image.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setVisibility(View.VISIBLE);
        }
        // The progress indicator is hidden only when the content appears, so it covers the whole
        // wait for data and consent.
        aviProgress.setVisibility(View.GONE);
    }

    private void setAdMob(Context context) {
        onShow();
        // The banner needs an id in the data. Its request is the one the consent branch has just
        // built.
        if (mInform.getAd().getBanner() != null && adView == null) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mInform.getAd().getBanner());
            adView.loadAd(adRequest);
            layoutAdView.addView(adView);
        }
        // Each run of setAdMob creates a new interstitial and replaces any earlier one.
        if (mInform.getAd().getInterstetial() != null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mInform.getAd().getInterstetial());
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            // Reloads at once after showing, so the next button press or back press has a fresh
            // ad.
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Data without an ad section shows the content with no ads and no consent. Otherwise this
     * resolves consent for the one publisher id. Outside the EEA, or with PERSONALIZED, a plain
     * request is built. NON_PERSONALIZED adds the npa extra. Any other status, or a failed update,
     * opens the consent form.
     */
    private void getGDBR(final Context context) {
        if (mInform.getAd() == null) {
            onShow();
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] pubIds = {mInform.getAd().getPubid()};
        // Set before the update request, so that request is made with the under-age tag off.
        ConsentInformation.getInstance(context).setTagForUnderAgeOfConsent(false);
        consentInformation.requestConsentInfoUpdate(pubIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Stores the status with the SDK, so a later call to getGDBR sees it.
                ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        if (mInform.getAd() != null) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    .build();
                            setAdMob(context);
                        }
                    } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                        if (mInform.getAd() != null) {
                            adRequest = new AdRequest.Builder().build();
                            setAdMob(context);
                        }
                    } else {
                        // The remaining status is UNKNOWN, which needs the user's choice through
                        // the form.
                        setGDBR(context);
                    }
                } else {
                    if (mInform.getAd() != null) {
                        adRequest = new AdRequest.Builder().build();
                        setAdMob(context);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                setGDBR(context);
            }
        });
    }

    /**
     * Builds the consent form with both ad options and loads it. It is shown only from the loaded
     * callback. A form that fails to load shows the content with no ads.
     */
    private void setGDBR(final Context context) {
        URL privacyUrl=null;
        try {
            // A malformed policy URL is only logged, and the builder then gets a null privacyUrl.
            privacyUrl = new URL(mInform.getHttp().getPolicyurl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form field is assigned before load is called, so it is set by the
                        // time this callback runs.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Rerunning the whole lookup reads the stored status again. If it is still
                        // UNKNOWN, the form opens again.
                        getGDBR(context);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // No adRequest is built on this path, so the content shows and both the
                        // banner and the interstitial stay absent.
                        onShow();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    @Override
    public void onBackPressed() {
        // Back first runs the default handling, which finishes this screen, and only then tries
        // the interstitial.
        super.onBackPressed();
        showInterstitial();
    }

}
