/*
 * Runs the entry screen: it binds five navigation buttons, asks for permission to write external
 * storage, then waits for Dson to deliver an Inform before loading the main image with Picasso.
 * Whether the image loads or fails, getGDBR then handles ad consent. A settled status leads to
 * setAdMob, which calls onShow to start Yandex Metrica when a key is present and reveal the
 * content, then attaches a banner and loads an interstitial. An unsettled or failed lookup opens a
 * consent form through setGDBR, and closing it re-enters getGDBR. Clicks open About, Screen or
 * Instructions, or the policy url in a chooser.
 */
package ru.lanlelin.mcpe.maps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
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
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class Main extends AppCompatActivity {
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.layoutAdView) LinearLayout layoutAdView;
    @BindView(R.id.aviProgress) AVLoadingIndicatorView aviProgress;
    /**
     * This order fixes the order of buttonList, which onShow walks to reveal the buttons.
     */
    @BindViews({R.id.buttonAbout,R.id.buttonInstructions,R.id.buttonScreen,R.id.buttonPolicy,R.id.buttonNext})
    List<Button> buttonList;

    private AdView adView;
    private AdRequest adRequest;
    /**
     * Null until the Dson callback runs; the consent, ad, onShow and Policy-click code all read
     * it.
     */
    private Dson.Inform mInform;
    private InterstitialAd mInterstitialAd;
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        // Asks only when the permission is not already granted; the request is asynchronous, and
        // the Dson load below starts without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        new Dson(this).getDson(new Dson.Callback() {
            @Override
            public void onComplete(Dson.Inform inform, final Context context) {
                mInform = inform;
                // Both Picasso outcomes go on to getGDBR, so a missing or broken image url does
                // not block the consent and ad flow.
                Picasso.with(Main.this).load(mInform.getApp().getImgmain()).into(image, new com.squareup.picasso.Callback() {
                    @Override public void onSuccess() { getGDBR(Main.this); }
                    @Override public void onError() { getGDBR(Main.this); }
                });
            }
        });
    }

    @OnClick({R.id.buttonAbout,R.id.buttonInstructions,R.id.buttonScreen,R.id.buttonPolicy,R.id.buttonNext})
    public void onViewClicked(View view) {
        // Instructions and Next open the same screen; Policy is the only case that skips the
        // interstitial.
        switch (view.getId()) {
            case R.id.buttonAbout:
                startActivity(new Intent(this, About.class));
                showInterstitial();
                break;
            case R.id.buttonPolicy:
                // The policy address comes from mInform, so this case needs the Dson callback to
                // have run; the chooser lets the user pick which app opens the link.
                Uri u = Uri.parse(mInform.getHttp().getPolicyurl());
                Intent intent = new Intent(Intent.ACTION_VIEW,u);
                startActivity(Intent.createChooser(intent,
                        getResources().getString(R.string.buttonPolicy)));
                break;
            case R.id.buttonScreen:
                startActivity(new Intent(this, Screen.class));
                showInterstitial();
                break;
            case R.id.buttonInstructions:
                startActivity(new Intent(this, Instructions.class));
                showInterstitial();
                break;
            case R.id.buttonNext:
                startActivity(new Intent(this, Instructions.class));
                showInterstitial();
                break;
        }
    }

    private void onShow() {
        // A key of null or one character is treated as absent, and Metrica is then not started.
        if (mInform.getDev().getMetrika() != null && mInform.getDev().getMetrika().length() > 1) {
            YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(mInform.getDev().getMetrika());
            // Metrica starts here rather than in onCreate, so it begins only once consent handling
            // reaches onShow.
            YandexMetrica.activate(getApplicationContext(), configBuilder.build());
            YandexMetrica.enableActivityAutoTracking(getApplication());
        }
        text.setVisibility(View.VISIBLE);
        // ScrollingMovementMethod lets the TextView scroll its own text when it overflows.
        text.setMovementMethod(new ScrollingMovementMethod());
        image.setVisibility(View.VISIBLE);
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setVisibility(View.VISIBLE);
        }
        aviProgress.setVisibility(View.GONE);
    }

    private void setAdMob(Context context) {
        onShow();
        if (mInform.getAd().getBanner() != null) {
            // The banner is created and attached at most once, so a second consent pass adds no
            // duplicate.
            if (adView == null) {
                adView = new AdView(context);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(mInform.getAd().getBanner());
                adView.loadAd(adRequest);
                layoutAdView.addView(adView);
            }
        }
        if (mInform.getAd().getInterstetial() != null) {
            // A new interstitial replaces any earlier one each time setAdMob runs.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mInform.getAd().getInterstetial());
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            // Reloading right after show keeps an ad ready for the next navigation click.
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void getGDBR(final Context context) {
        // With no ad block the consent step is skipped and the content is shown without ads.
        if (mInform.getAd() == null) {
            onShow();
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {mInform.getAd().getPubid()};
        ConsentInformation.getInstance(context).setTagForUnderAgeOfConsent(false);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                // Inside the EEA-or-unknown case only NON_PERSONALIZED or PERSONALIZED proceed to
                // ads, with the npa extra for the first; other statuses open the form. Elsewhere a
                // plain request is used.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        if (mInform.getAd() != null) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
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
                // A failed lookup still opens the consent form.
                setGDBR(context);
            }
        });
    }

    private void setGDBR(final Context context) {
        URL privacyUrl = null;
        // A malformed policy url leaves privacyUrl null, and the form is built with it anyway.
        try { privacyUrl = new URL(mInform.getHttp().getPolicyurl()); } catch (MalformedURLException e) { e.printStackTrace();}
        form = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormListener() {
            // The form is shown once loaded; closing it re-runs getGDBR with the new status, and
            // an error reveals the content with no ads.
            @Override public void onConsentFormLoaded() { form.show(); }
            @Override public void onConsentFormOpened() { }
            @Override public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) { getGDBR(context); }
            @Override public void onConsentFormError(String errorDescription) { onShow(); }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        form.load();
    }
}
