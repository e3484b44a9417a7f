// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle:library, an AAR this build can't have): reads the channel a
// packaging step writes into the APK. This build writes no channel into its package, so none is found.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
