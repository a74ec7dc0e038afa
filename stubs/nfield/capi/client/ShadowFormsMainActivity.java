package nfield.capi.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import crc643f46942d9dd1fff9.FormsAppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the managed side of FormsMainActivity, the type that its static block registers
 * ("Nfield.Capi.Client.FormsMainActivity"), which lives in a .NET assembly. Robolectric turns each
 * native n_ method into a call to the @Implementation of the same name here: each is the managed
 * handler, reached through the runtime stand-in, which refuses a method the class did not register.
 */
@Implements(FormsMainActivity.class)
public class ShadowFormsMainActivity extends ShadowActivity {
    private static final Class<?>[] NONE = {};

    /** The FormsMainActivity that is showing: the last one created and not yet destroyed. */
    private static Activity showing;
    private static boolean showingAllAddresses;

    @Implementation
    protected void n_onCreate(Bundle savedInstanceState) {
        forward("onCreate", new Class<?>[] { Bundle.class }, savedInstanceState);
        showing = realActivity;
    }

    @Implementation
    protected void n_onConfigurationChanged(Configuration newConfig) {
        forward("onConfigurationChanged", new Class<?>[] { Configuration.class }, newConfig);
    }

    @Implementation
    protected void n_onActivityResult(int requestCode, int resultCode, Intent data) {
        forward("onActivityResult", new Class<?>[] { int.class, int.class, Intent.class }, requestCode, resultCode, data);
    }

    @Implementation
    protected void n_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forward("onRequestPermissionsResult", new Class<?>[] { int.class, String[].class, int[].class }, requestCode, permissions, grantResults);
    }

    @Implementation
    protected void n_onPostCreate(Bundle savedInstanceState) {
        forward("onPostCreate", new Class<?>[] { Bundle.class }, savedInstanceState);
    }

    @Implementation
    protected void n_onStart() {
        forward("onStart", NONE);
    }

    @Implementation
    protected void n_onResume() {
        forward("onResume", NONE);
    }

    @Implementation
    protected void n_onPostResume() {
        forward("onPostResume", NONE);
    }

    @Implementation
    protected void n_onPause() {
        forward("onPause", NONE);
    }

    @Implementation
    protected void n_onStop() {
        forward("onStop", NONE);
    }

    @Implementation
    protected void n_onDestroy() {
        forward("onDestroy", NONE);
        if (showing == realActivity)
            showing = null;
    }

    @Implementation
    protected void n_onRestart() {
        forward("onRestart", NONE);
    }

    /** The device's culture in the .NET form, such as "en-US". */
    @Implementation
    protected static String n_GetDeviceCultureBackdoor() {
        dispatch("n_GetDeviceCultureBackdoor");
        return Locale.getDefault().toLanguageTag();
    }

    @Implementation
    protected static boolean n_IsShowingAllAddresses() {
        dispatch("n_IsShowingAllAddresses");
        return showingAllAddresses;
    }

    @Implementation
    protected static void n_SetShowingAllAddresses(boolean value) {
        dispatch("n_SetShowingAllAddresses", value);
        showingAllAddresses = value;
    }

    /** The showing activity's window as a Base64-encoded PNG. */
    @Implementation
    protected static String n_TakeScreenshot() {
        dispatch("n_TakeScreenshot");
        View decor = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Hands a native call to the runtime, which refuses it unless FormsMainActivity registered it. */
    private static void dispatch(String method, Object... args) {
        mono.android.Runtime.dispatch(FormsMainActivity.class, method, args);
    }

    /**
     * Hands the call to the runtime, then calls the base class's method non-virtually, as the
     * managed override's base call does.
     */
    private void forward(String method, Class<?>[] types, Object... args) {
        dispatch("n_" + method, args);
        Object[] receiverAndArgs = new Object[args.length + 1];
        receiverAndArgs[0] = realActivity;
        System.arraycopy(args, 0, receiverAndArgs, 1, args.length);
        try {
            MethodHandles.privateLookupIn(FormsMainActivity.class, MethodHandles.lookup())
                .findSpecial(FormsAppCompatActivity.class, method, MethodType.methodType(void.class, types), FormsMainActivity.class)
                .invokeWithArguments(receiverAndArgs);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
