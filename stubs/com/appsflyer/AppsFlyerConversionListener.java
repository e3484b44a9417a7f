// Stand-in for AppsFlyer's conversion listener (com.appsflyer:af-android-sdk, an AAR this build can't have): told of install
// attribution data. This build has no attribution service, so it is never called.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
