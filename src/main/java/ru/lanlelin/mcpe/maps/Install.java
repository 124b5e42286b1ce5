/*
 * Loads the app data, runs the ad-consent flow, and reveals the map screen and its ads through
 * onShow only once that flow settles. Control runs from onCreate to the Dson callback and then to
 * getGDBR. That method either builds adRequest and calls setAdMob, or, when consent is unknown or
 * can't be fetched, opens the form in setGDBR, whose close re-enters getGDBR. onShow is reached
 * only after mInform is set, so the click handlers can read it. The install button copies a
 * bundled world into the game's worlds folder.
 */
package ru.lanlelin.mcpe.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Install extends AppCompatActivity {
    @BindView(R.id.text) TextView text;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.layoutAdView) LinearLayout layoutAdView;
    @BindView(R.id.aviProgress) AVLoadingIndicatorView aviProgress;
    @BindViews({R.id.buttonInstall,R.id.buttonWhereFiles,R.id.buttonRate,R.id.buttonGetBonus})
    List<Button> buttonList;

    /**
     * Created on the first setAdMob call that has a banner unit, and kept so that later calls
     * don't add a second banner.
     */
    private AdView adView;
    /**
     * Built in getGDBR's consent callback and null until then; every banner and interstitial load
     * reuses it.
     */
    private AdRequest adRequest;
    private Dson.Inform mInform;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept in a field because the form's own listener calls form.show() once the form has loaded.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.install);
        ButterKnife.bind(this);
        // getDson calls back synchronously, so the consent flow starts inside onCreate; if the
        // data can't be read, no callback comes and onShow is never called.
        new Dson(this).getDson(new Dson.Callback() {
            @Override
            public void onComplete(Dson.Inform inform, Context context) {
                mInform = inform;
                getGDBR(Install.this);
            }
        });
    }

    @OnClick({R.id.buttonInstall,R.id.buttonWhereFiles,R.id.buttonRate,R.id.buttonGetBonus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonInstall:
                Toast.makeText(this, installMap() ? R.string.installed : R.string.failed, Toast.LENGTH_LONG).show();
                break;
            case R.id.buttonWhereFiles:
                startActivity(new Intent(this, WhereFiles.class));
                // Shown after starting WhereFiles; when the data names no interstitial unit,
                // mInterstitialAd stays null and this does nothing.
                showInterstitial();
                break;
            case R.id.buttonRate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.buttonGetBonus:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mInform.getHttp().getBonusurl()));
                startActivity(Intent.createChooser(intent,
                        getResources().getString(R.string.buttonGetBonus)));
                break;
        }
    }

    /** Unpacks the map's world folder from assets into the folder the game reads its worlds from. */
    private boolean installMap() {
        // Entry paths resolve under this folder, e.g. adventure_map/level.dat becomes
        // .../minecraftWorlds/adventure_map/level.dat.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(getAssets().open("map.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(worlds, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry may come before any entry for its folder, so the parents are made
                // here too; a failing mkdirs is not checked and surfaces as FileOutputStream
                // throwing.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, which stops the copy; each
                    // full round moves up to 8192 bytes.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the image, the text and all four buttons, and hides the progress indicator; every way
     * the consent flow can end leads here.
     */
    private void onShow() {
        image.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setVisibility(View.VISIBLE);
        }
        aviProgress.setVisibility(View.GONE);
    }

    /**
     * Reveals the content, then adds a banner and loads an interstitial for each unit the data
     * names; adRequest must already be built.
     */
    private void setAdMob(Context context) {
        onShow();
        if (mInform.getAd().getBanner() != null) {
            if (adView == null) {
                adView = new AdView(context);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(mInform.getAd().getBanner());
                adView.loadAd(adRequest);
                layoutAdView.addView(adView);
            }
        }
        if (mInform.getAd().getInterstetial() != null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mInform.getAd().getInterstetial());
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial and at once loads the next one with the same request, so the
     * following navigation has one ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Picks the ad request from the consent answer for the data's publisher id. In the EEA or an
     * unknown region, a non-personalized status adds npa=1 to the AdMob extras, a personalized one
     * uses a plain request, and any other status opens the form. Outside the EEA a plain request
     * is used whatever the status. With no ad section the content shows without ads.
     */
    private void getGDBR(final Context context) {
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
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        if (mInform.getAd() != null) {
                            Bundle extras = new Bundle();
                            // AdMob reads npa set to 1 as a request for non-personalized ads.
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
                // A failed status request falls back to asking through the form.
                setGDBR(context);
            }
        });
    }

    /**
     * Builds and loads a form offering personalized and non-personalized ads; a policy link that
     * isn't a valid URL is logged and leaves privacyUrl null. After a pick, getGDBR runs again so
     * that the recorded choice selects an ad branch. If the form can't load, the content shows
     * without ads.
     */
    private void setGDBR(final Context context) {
        URL privacyUrl = null;
        try { privacyUrl = new URL(mInform.getHttp().getPolicyurl()); } catch (MalformedURLException e) { e.printStackTrace();}
        form = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormListener() {
            @Override public void onConsentFormLoaded() { form.show(); }
            @Override public void onConsentFormOpened() { }
            @Override public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) { getGDBR(context); }
            @Override public void onConsentFormError(String errorDescription) { onShow(); }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        form.load();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and the interstitial is shown after that.
        super.onBackPressed();
        showInterstitial();
    }
}
