/*
 * Stand-in for anet.channel.util.Utils, a helper of the UMeng push SDK's network layer
 * (the push SDK is served; it stands in because it needs UMeng's push server over its native channel). Written from DownLoadService's use of its static context: PushAgent.getInstance
 * sets it to the application context, as the push SDK's start does.
 */
package anet.channel.util;

import android.content.Context;

public final class Utils {

    /** The application context, once PushAgent.getInstance has run; else null. */
    public static volatile Context context;

    private Utils() {
    }
}
