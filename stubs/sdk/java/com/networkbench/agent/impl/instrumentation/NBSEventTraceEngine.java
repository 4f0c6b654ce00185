/*
 * Stand-in for NetworkBench's click tracer com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
 * (the vendor SDK is served by no registry). Written from the app's calls: the click handlers
 * call onClickEventEnter(view, listener) first and onClickEventExit() on every way out. No
 * tracing is done here, so both hooks do nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTraceEngine {

    private NBSEventTraceEngine() {
    }

    /**
     * Called when a click handler starts. Does nothing.
     *
     * @param view     the clicked view
     * @param listener the handler that got the click
     */
    public static void onClickEventEnter(View view, Object listener) {
    }

    /**
     * Called when a click handler ends. Does nothing.
     */
    public static void onClickEventExit() {
    }
}
