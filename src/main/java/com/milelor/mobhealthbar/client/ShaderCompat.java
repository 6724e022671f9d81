package com.milelor.mobhealthbar.client;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Optional Iris hook: reports whether Iris is rendering a shadow pass. Constant {@code false}
 * when Iris is absent or its API shape changed. Iris is looked up reflectively through
 * MethodHandles instead of direct references.
 */
public final class ShaderCompat {
    private static final String IRIS_API = "net.irisshaders.iris.api.v0.IrisApi";

    private static final MethodHandle GET_INSTANCE;
    private static final MethodHandle IS_RENDERING_SHADOW_PASS;

    static {
        MethodHandle getInstance = null;
        MethodHandle isShadowPass = null;
        try {
            // Passing false loads the class without running its static initializer; if Iris is
            // absent, the lookup throws into the catch below.
            Class<?> api = Class.forName(IRIS_API, false, ShaderCompat.class.getClassLoader());
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            // The Iris type is widened to Object so the handles can be invoked with no
            // compile-time reference to Iris classes.
            getInstance = lookup.findStatic(api, "getInstance", MethodType.methodType(api))
                    .asType(MethodType.methodType(Object.class));
            isShadowPass = lookup.findVirtual(api, "isRenderingShadowPass", MethodType.methodType(boolean.class))
                    .asType(MethodType.methodType(boolean.class, Object.class));
        } catch (Throwable ignored) {
            // Iris absent, or its API shape changed — every query returns false
            getInstance = null;
            isShadowPass = null;
        }
        // Either both handles are set or both are null, so checking one handle at the call site is
        // enough.
        GET_INSTANCE = getInstance;
        IS_RENDERING_SHADOW_PASS = isShadowPass;
    }

    private ShaderCompat() {
    }

    /** False when Iris isn't present or isn't currently rendering a shadow pass. */
    public static boolean isRenderingShadowPass() {
        if (IS_RENDERING_SHADOW_PASS == null) return false;
        try {
            // invokeExact needs the exact adapted types: the (Object) and (boolean) casts match
            // them, and dropping either throws WrongMethodTypeException.
            return (boolean) IS_RENDERING_SHADOW_PASS.invokeExact((Object) GET_INSTANCE.invokeExact());
        } catch (Throwable ignored) {
            // Any failure during the call is reported as no shadow pass.
            return false;
        }
    }
}
