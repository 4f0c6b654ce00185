/*
 * Stand-in for NetworkBench's Gson wrapper com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
 * (the vendor SDK is served by no registry). Written from PrefsUtil's calls: it hands each call
 * on to the given Gson unchanged.
 */
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public final class NBSGsonInstrumentation {

    private NBSGsonInstrumentation() {
    }

    /**
     * Same as {@code gson.toJson(src)}.
     */
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    /**
     * Same as {@code gson.fromJson(json, classOfT)}.
     */
    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
