/*
 * Checks start-up: the launcher intent gives a resumed FormsMainActivity after the provider has
 * handed the assemblies to the runtime. It also checks the class's registration and how
 * TypeManager records a peer, and that an object passed to monodroidAddReference stays reachable
 * until monodroidClearReferences.
 */
package nfield.capi.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.ref.WeakReference;

import mono.MonoPackageManager_Resources;
import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String MANAGED_TYPE = "Nfield.Capi.Client.FormsMainActivity, Nfield.Capi.Client.Android";

    @Test
    public void launcherIntentResumesFormsMainActivityAfterTheRuntimeStarts() {
        Activity activity = Launcher.launch().setup().get();

        assertEquals(FormsMainActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
        assertArrayEquals(MonoPackageManager_Resources.Assemblies, Runtime.assemblies());
        assertEquals(MANAGED_TYPE, Runtime.managedType(FormsMainActivity.class));
        // Each registered method line becomes one entry keyed by name, so 16 lines with distinct
        // names give 16 entries.
        assertEquals(16, Runtime.methods(FormsMainActivity.class).size());
        assertEquals(MANAGED_TYPE, TypeManager.peerOf(activity).typeName());
    }

    @Test
    public void layoutConstructorActivatesWithTheIdAndShowsTheLayout() {
        FormsMainActivity activity = new FormsMainActivity(android.R.layout.simple_list_item_1);

        TypeManager.Peer peer = TypeManager.peerOf(activity);
        // The int layout argument is recorded as the Int32 constructor signature.
        assertEquals("System.Int32, mscorlib", peer.signature());
        assertArrayEquals(new Object[] { android.R.layout.simple_list_item_1 }, peer.args());
        ActivityController.of(activity).setup();
        // FormsAppCompatActivity's onCreate sets the layout id as the content view, and that
        // layout contains text1.
        assertNotNull(activity.findViewById(android.R.id.text1));
        // An anonymous subclass gets no peer.
        assertNull(TypeManager.peerOf(new FormsMainActivity() { }));
    }

    @Test
    public void referencesLiveUntilCleared() {
        FormsMainActivity activity = (FormsMainActivity) Launcher.launch().setup().get();
        // This drops references kept during setup, so only the one added below is tracked.
        activity.monodroidClearReferences();

        // The helper keeps no strong local in this frame, so only the activity holds the object.
        WeakReference<Object> reference = addReference(activity);
        System.gc();
        assertNotNull(reference.get());
        activity.monodroidClearReferences();
        // System.gc is only a request, so it runs up to 50 times until the object is collected.
        for (int i = 0; i < 50 && reference.get() != null; i++)
            System.gc();
        assertNull(reference.get());
    }

    private static WeakReference<Object> addReference(FormsMainActivity activity) {
        Object handedOver = new Object();
        activity.monodroidAddReference(handedOver);
        return new WeakReference<>(handedOver);
    }
}
