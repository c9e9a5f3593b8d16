package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' full-screen ad; the app only declares a field of this type.
 */
public class InterstitialAd {
}
