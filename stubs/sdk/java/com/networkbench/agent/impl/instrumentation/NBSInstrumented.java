/*
 * Stand-in for NetworkBench's class marker com.networkbench.agent.impl.instrumentation.NBSInstrumented
 * (the vendor SDK is served by no registry). Written from the app's uses only: it marks a class
 * and nothing reads it.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as instrumented. Kept in the class file only.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
