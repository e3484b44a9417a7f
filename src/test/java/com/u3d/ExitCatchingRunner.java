package com.u3d;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's runner for tests of the ways the game ends its process: the game's and the
 * plugin's classes are instrumented, and their calls to System.exit are recorded in EXITS
 * instead of ending the test JVM (Robolectric rewrites each call site, as it does for its own
 * intercepted methods, so no SecurityManager is needed).
 */
public class ExitCatchingRunner extends RobolectricTestRunner {
    /** The status of each System.exit the code called, oldest first. */
    public static final List<Integer> EXITS = new CopyOnWriteArrayList<>();

    public ExitCatchingRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Where the code's System.exit calls go. */
    public static void exit(int status) {
        EXITS.add(status);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
        interceptors.add(new ExitInterceptor());
        return interceptors;
    }

    /** Robolectric makes its own instance of this in the sandbox, hence public with no arguments. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature methodSignature) {
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(ExitCatchingRunner.class, "exit",
                    MethodType.methodType(void.class, int.class));
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The test reads EXITS from this (not the sandbox's) copy of the class.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(ExitCatchingRunner.class)
                .addInstrumentedPackage("com.u3d.Utils")
                .addInstrumentedPackage("com.elvaTix.plugins")
                .addInstrumentedPackage("com.a.sdk.ui.dialog")
                .build();
    }
}
