/*
 * Builds the Robolectric runner with its own test environment class, bound through the default
 * injector. The only change in that environment is that the manifest's content providers are
 * installed when the app starts. Every test class here runs under this runner, so App.onCreate
 * finds providers already created, as on a device.
 */
package com.jalrolix.tv360;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric as the app's host, with one step of Android's process start that Robolectric skips
 * by default: the content providers of the manifest are created before Application.onCreate
 * (the SDK init providers, e.g. Facebook's and Firebase's).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        // Binding TestEnvironmentSpec swaps the environment class Robolectric creates in each
        // sandbox; the rest of the default wiring stays as it is.
        super(testClass, defaultInjector()
                .bind(AndroidSandbox.TestEnvironmentSpec.class, new AndroidSandbox.TestEnvironmentSpec(ProviderEnvironment.class))
                .build());
    }

    public static class ProviderEnvironment extends AndroidTestEnvironment {
        public ProviderEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }
    }
}
