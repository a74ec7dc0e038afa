package nfield.capi.client;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: each provider that the manifest declares (the runtime's start),
 * then the activity that the launcher intent names. Run it with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        Activity activity = launch().setup().get();
        String[] assemblies = mono.android.Runtime.assemblies();
        // assemblies[0] needs the runtime to have been handed at least one assembly.
        System.out.println("The runtime was handed " + assemblies.length + " assemblies, the first " + assemblies[0] + ".");
        System.out.println(activity.getClass().getName() + " was created from the launcher intent; resumed: " + activity.isResumed() + ".");
    }

    /** Starts the declared providers and returns the launcher intent's activity, not yet created. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() {
        try {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager packageManager = context.getPackageManager();
            // Without GET_PROVIDERS the providers field is left null.
            ProviderInfo[] providers = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // create(provider) passes the manifest info to attachInfo, as Android does, before any
            // activity class is loaded.
            for (ProviderInfo provider : providers)
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            // Class.forName initializes the activity class, so its static block runs here, after
            // the providers have started.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Wrapped as unchecked so callers need no throws clause; any failed lookup fails the
            // test.
            throw new AssertionError(e);
        }
    }
}
