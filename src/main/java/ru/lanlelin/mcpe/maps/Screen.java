package ru.lanlelin.mcpe.maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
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
 * Screen with an image slider and two navigation buttons. Nothing is revealed until the
 * data has arrived and consent is settled: an ad request is built, the form fails to
 * load, or the data has no ad section.
 */
public class Screen extends AppCompatActivity {

    /**
     * Built only inside the consent callback. setAdMob and the interstitial reload both use it,
     * and they run only after it has been assigned.
     */
    private AdRequest adRequest;
    private ConsentForm form;
    /**
     * Created at most once. The null check in setAdMob stops a repeated consent pass from adding a
     * second banner to layoutAdView.
     */
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private Dson.Inform mInform;

    @BindView(R.id.layoutSlider)
    SliderLayout layoutSlider;
    @BindView(R.id.layoutAdView)
    LinearLayout layoutAdView;
    @BindView(R.id.aviProgress)
    AVLoadingIndicatorView aviProgress;
    @BindViews({R.id.buttonWhereFiles, R.id.buttonInstructions})
    List<Button> buttonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen);
        // This must follow setContentView, since binding looks up the views inside the inflated
        // layout.
        ButterKnife.bind(this);
        // Captured here because inside the anonymous callback "this" refers to the callback, not
        // the activity.
        final Context context = this;
        new Dson(this).getDson(new Dson.Callback() {
            @Override
            public void onComplete(Dson.Inform inform, Context con) {
                // Assigned first because onSlide and getGDBR both read mInform. The slider is
                // filled before the consent check so images can load in the meantime.
                mInform=inform;
                onSlide();
                getGDBR(context);
            }
        });
    }

    /**
     * The next screen starts first, then an interstitial shows over the switch. That only happens
     * if setAdMob has created one.
     */
    @OnClick({R.id.buttonWhereFiles, R.id.buttonInstructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonWhereFiles:
                startActivity(new Intent(this, WhereFiles.class));
                showInterstitial();
                break;
            case R.id.buttonInstructions:
                startActivity(new Intent(this, Instructions.class));
                showInterstitial();
                break;
        }
    }

    /**
     * Called from setAdMob, a failed consent form or data without an ad section, so the content
     * stays as the layout defines it until consent is settled.
     */
    private void onShow() {
        layoutSlider.setVisibility(View.VISIBLE);
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setVisibility(View.VISIBLE);
        }
        aviProgress.setVisibility(View.GONE);
    }

    /**
     * Always adds exactly three slides, one per image getter. Each slide needs its own
     * TextSliderView instance. Auto-cycling starts only after all three have been added.
     */
    private void onSlide() {
        String[] strImg = {mInform.getApp().getImg1(),mInform.getApp().getImg2(),mInform.getApp().getImg3()};
        TextSliderView textSliderView;
        for (String str : strImg) {
            textSliderView = new TextSliderView(this);
            textSliderView
                    .image(str)
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            layoutSlider.addSlider(textSliderView);
        }
        layoutSlider.startAutoCycle();
    }

    /**
     * Both ad units reuse adRequest, so a non-personalized flag set during consent applies to
     * banner and interstitial alike. The banner and interstitial are created only when their unit
     * id is non-null.
     */
    private void setAdMob(Context context) {
        onShow();
        if (mInform.getAd().getBanner() != null && adView == null) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mInform.getAd().getBanner());
            adView.loadAd(adRequest);
            layoutAdView.addView(adView);
        }
        if (mInform.getAd().getInterstetial() != null) {
            // A new interstitial replaces any earlier one on each call.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mInform.getAd().getInterstetial());
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            // Loads the next ad right after showing, so a later click or back press has a fresh
            // one.
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Data without an ad section shows the content with no ads and no consent. Otherwise this
     * asks the consent SDK for the status of the single publisher id, then picks the ad request.
     * Outside the EEA, or with PERSONALIZED, a plain request is built. NON_PERSONALIZED gets the
     * npa extra. Any other status, or a failed update, falls through to the consent form.
     */
    private void getGDBR(final Context context) {
        if (mInform.getAd() == null) {
            onShow();
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] pubIds = {mInform.getAd().getPubid()};
        ConsentInformation.getInstance(context).setTagForUnderAgeOfConsent(false);
        consentInformation.requestConsentInfoUpdate(pubIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Stored so the SDK keeps the status for later launches.
                ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        if (mInform.getAd() != null) {
                            Bundle extras = new Bundle();
                            // The "npa" = "1" extra marks every request built from this builder as
                            // non-personalized for the AdMob adapter.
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
     * Builds the consent form offering both personalized and non-personalized ads, then starts
     * loading it. The form appears only once loading finishes; if loading fails, the content shows
     * with no ads.
     */
    private void setGDBR(final Context context) {
        URL privacyUrl=null;
        try {
            privacyUrl = new URL(mInform.getHttp().getPolicyurl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Kept in a field because the listener below has to reach the form to show it.
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Closing the form re-queries the status, so the branching in getGDBR
                        // decides the ad request instead of the values passed here.
                        getGDBR(context);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        onShow();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * The slider's auto-cycle timer runs on its own thread, so it is stopped with the screen.
     */
    @Override
    protected void onDestroy() {
        layoutSlider.stopAutoCycle();
        super.onDestroy();
    }

    /**
     * The interstitial is shown after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
    }

}
