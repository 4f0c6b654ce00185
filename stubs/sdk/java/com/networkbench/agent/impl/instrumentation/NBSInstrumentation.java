/*
 * Stand-in for NetworkBench's connection wrapper com.networkbench.agent.impl.instrumentation.NBSInstrumentation
 * (the vendor SDK is served by no registry). Written from DownloadVersionService's calls: the
 * connection is handed back as it is, unmeasured.
 */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public final class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    /**
     * Returns the given connection itself (an HttpURLConnection stays one).
     */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
