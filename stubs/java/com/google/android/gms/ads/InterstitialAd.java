package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' InterstitialAd, which is not rebuilt: only the type, which
 * BlurActivity declares and never fills.
 */
public final class InterstitialAd {
}
