// Stand-in for the AdMob mediation adapter of the Google ads SDK (not served here): the screens
// use the class only as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
