/*
 * Stand-in for the ad SDK's banner callback (no ads are shown here).
 */
package com.selbelor.utilities.advertisement_v3;

public interface IBannerChangeCallback {

    void BannerChangedNotification(boolean aShowingAds);
}
