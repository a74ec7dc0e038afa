/*
 * Checks that FormsMainActivity's callbacks and static methods reach the managed side through
 * Runtime.dispatch, which records each call as its method name followed by its arguments. Each
 * test launches through Launcher.launch, notes the size of the static Runtime.calls() list, acts,
 * and then compares only the calls recorded after that mark, because the list keeps growing across
 * calls.
 */
package nfield.capi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import mono.android.Runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ManagedSideTest {
    @Test
    public void everyLifecycleStepReachesTheManagedSideInOrder() {
        ActivityController<Activity> controller = Launcher.launch();
        // The mark is taken after the providers start but before setup, so n_onCreate is the first
        // call counted.
        int from = Runtime.calls().size();

        // restart() records n_onRestart followed by n_onStart, which is why n_onStart appears
        // twice in the expected list.
        controller.setup().pause().stop().restart().resume().pause().stop().destroy();

        // Only the first element of each record, the method name, is compared here.
        assertEquals(List.of("n_onCreate", "n_onStart", "n_onPostCreate", "n_onResume", "n_onPostResume",
                "n_onPause", "n_onStop", "n_onRestart", "n_onStart", "n_onResume", "n_onPostResume",
                "n_onPause", "n_onStop", "n_onDestroy"),
            callsSince(from).stream().map(call -> call.get(0)).toList());
    }

    @Test
    public void rotationReachesOnConfigurationChangedOnTheSameActivity() {
        ActivityController<Activity> controller = Launcher.launch().setup();
        Activity activity = controller.get();
        int from = Runtime.calls().size();

        // "+land" adds landscape to the current qualifiers, and configurationChange then delivers
        // the new configuration.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        assertSame(activity, controller.get());
        assertTrue(activity.isResumed());
        List<List<Object>> calls = callsSince(from);
        // Exactly one record means rotation ran no lifecycle step, only onConfigurationChanged.
        assertEquals(1, calls.size());
        assertEquals("n_onConfigurationChanged", calls.get(0).get(0));
        // The record's second element is the Configuration that the handler was given.
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) calls.get(0).get(1)).orientation);
    }

    @Test
    public void resultsReachTheManagedSideWithTheSameValues() {
        FormsMainActivity activity = (FormsMainActivity) Launcher.launch().setup().get();
        int from = Runtime.calls().size();
        Intent data = new Intent().putExtra("answer", 42);
        String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION };
        int[] grantResults = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED };

        activity.onActivityResult(7, Activity.RESULT_OK, data);
        activity.onRequestPermissionsResult(3, permissions, grantResults);

        // List equality uses element equals, and neither arrays nor this Intent compare by
        // content, so this passes only when the very same objects were recorded.
        assertEquals(List.of(
                Arrays.asList("n_onActivityResult", 7, Activity.RESULT_OK, data),
                Arrays.asList("n_onRequestPermissionsResult", 3, permissions, grantResults)),
            callsSince(from));
    }

    @Test
    public void cultureIsTheDeviceLocale() {
        // The launch runs before the static call because dispatch throws UnsatisfiedLinkError
        // unless FormsMainActivity's methods are registered.
        Launcher.launch().setup();
        // The shadow returns Locale.getDefault().toLanguageTag(), which is "en-US" under the
        // default qualifiers.
        assertEquals("en-US", FormsMainActivity.GetDeviceCultureBackdoor());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void cultureIsFrenchOnAFrenchDevice() {
        Launcher.launch().setup();
        // With the fr-rFR qualifier, the default locale's tag becomes "fr-FR".
        assertEquals("fr-FR", FormsMainActivity.GetDeviceCultureBackdoor());
    }

    @Test
    public void showingAllAddressesIsWhatWasLastSet() {
        Launcher.launch().setup();
        // The flag is a static field in the shadow, so its value is shared by every
        // FormsMainActivity.
        assertFalse(FormsMainActivity.IsShowingAllAddresses());
        FormsMainActivity.SetShowingAllAddresses(true);
        assertTrue(FormsMainActivity.IsShowingAllAddresses());
        FormsMainActivity.SetShowingAllAddresses(false);
        assertFalse(FormsMainActivity.IsShowingAllAddresses());
    }

    @Test
    public void screenshotIsAPngOfTheShowingWindow() throws IOException {
        View decor = Launcher.launch().setup().get().getWindow().getDecorView();

        // TakeScreenshot encodes with NO_WRAP, so the standard java.util decoder reads it without
        // line breaks.
        byte[] png = java.util.Base64.getDecoder().decode(FormsMainActivity.TakeScreenshot());

        // ImageIO.read returns null for bytes that are not a readable image, so a bad PNG fails at
        // getWidth.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        // Without this check, two zero-size images would also match.
        assertTrue(decor.getWidth() > 0);
        assertEquals(decor.getWidth(), image.getWidth());
        assertEquals(decor.getHeight(), image.getHeight());
    }

    /** The calls that reached the managed side after the first {@code from}. */
    private static List<List<Object>> callsSince(int from) {
        // subList is a view of the shared list, and adding to that list afterwards invalidates it,
        // so each caller uses the result at once.
        return Runtime.calls().subList(from, Runtime.calls().size());
    }
}
