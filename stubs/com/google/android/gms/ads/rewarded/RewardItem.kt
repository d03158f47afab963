// Stand-in for Google Mobile Ads' RewardItem (play-services-ads).
package com.google.android.gms.ads.rewarded

interface RewardItem
