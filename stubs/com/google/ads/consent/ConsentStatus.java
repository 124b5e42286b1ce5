// Stand-in for the Google consent SDK (not served here): the ad consent a user has given.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
