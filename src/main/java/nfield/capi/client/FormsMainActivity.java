/*
 * Bridges an Android activity to a managed .NET implementation through the Mono runtime. Each
 * overridden lifecycle or callback method, and each of the four static helpers, only passes its
 * arguments to a native method whose body lives on the managed side. The static block registers
 * the class and its method table with the runtime before any instance exists, and each constructor
 * then activates the matching managed object. The reference list keeps Java objects reachable for
 * as long as the managed peer asks.
 */
package nfield.capi.client;

import crc643f46942d9dd1fff9.FormsAppCompatActivity;

import mono.android.TypeManager;

public class FormsMainActivity extends FormsAppCompatActivity {
    /**
     * Newline-separated entries, each giving the native method name, its JNI signature and the
     * managed handler to bind; the trailing empty string adds nothing.
     */
    public static final String __md_methods;
    static {
        __md_methods =
            "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
            "n_onConfigurationChanged:(Landroid/content/res/Configuration;)V:GetOnConfigurationChanged_Landroid_content_res_Configuration_Handler\n" +
            "n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
            "n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
            "n_onPostCreate:(Landroid/os/Bundle;)V:GetOnPostCreate_Landroid_os_Bundle_Handler\n" +
            "n_onStart:()V:GetOnStartHandler\n" +
            "n_onResume:()V:GetOnResumeHandler\n" +
            "n_onPostResume:()V:GetOnPostResumeHandler\n" +
            "n_onPause:()V:GetOnPauseHandler\n" +
            "n_onStop:()V:GetOnStopHandler\n" +
            "n_onDestroy:()V:GetOnDestroyHandler\n" +
            "n_onRestart:()V:GetOnRestartHandler\n" +
            "n_GetDeviceCultureBackdoor:()Ljava/lang/String;:__export__\n" +
            "n_IsShowingAllAddresses:()Z:__export__\n" +
            "n_SetShowingAllAddresses:(Z)V:__export__\n" +
            "n_TakeScreenshot:()Ljava/lang/String;:__export__\n" +
            "";
        // Registration sits in the static initializer so it completes before the first instance is
        // created or any static method runs, and therefore before any native method can be called.
        mono.android.Runtime.register("Nfield.Capi.Client.FormsMainActivity, Nfield.Capi.Client.Android", FormsMainActivity.class, __md_methods);
    }

    public FormsMainActivity() {
        super();
        // The exact-class check makes subclasses skip activation here, so only a plain
        // FormsMainActivity is bound to the managed type, using an empty argument-type list.
        if (getClass() == FormsMainActivity.class)
            TypeManager.Activate("Nfield.Capi.Client.FormsMainActivity, Nfield.Capi.Client.Android", "", this, new java.lang.Object[] {  });
    }

    public FormsMainActivity(int contentLayoutId) {
        super(contentLayoutId);
        // Follows the same rule as the default constructor; the type string makes the runtime pick
        // the managed constructor that takes one Int32, which receives contentLayoutId.
        if (getClass() == FormsMainActivity.class)
            TypeManager.Activate("Nfield.Capi.Client.FormsMainActivity, Nfield.Capi.Client.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
    }

    /**
     * The static helpers pass no activity instance, so the managed side answers them without
     * reference to any particular activity object.
     */
    public static String GetDeviceCultureBackdoor() {
        return n_GetDeviceCultureBackdoor();
    }

    private static native String n_GetDeviceCultureBackdoor();

    public static boolean IsShowingAllAddresses() {
        return n_IsShowingAllAddresses();
    }

    private static native boolean n_IsShowingAllAddresses();

    public static void SetShowingAllAddresses(boolean value) {
        n_SetShowingAllAddresses(value);
    }

    private static native void n_SetShowingAllAddresses(boolean value);

    public static String TakeScreenshot() {
        return n_TakeScreenshot();
    }

    private static native String n_TakeScreenshot();

    /**
     * None of these overrides calls super, so base-class work happens only if the managed handler
     * does it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        n_onActivityResult(requestCode, resultCode, data);
    }

    private native void n_onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        n_onConfigurationChanged(newConfig);
    }

    private native void n_onConfigurationChanged(android.content.res.Configuration newConfig);
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    private native void n_onCreate(android.os.Bundle savedInstanceState);
    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    private native void n_onDestroy();
    @Override
    public void onPause() {
        n_onPause();
    }

    private native void n_onPause();
    @Override
    public void onPostCreate(android.os.Bundle savedInstanceState) {
        n_onPostCreate(savedInstanceState);
    }

    private native void n_onPostCreate(android.os.Bundle savedInstanceState);
    @Override
    public void onPostResume() {
        n_onPostResume();
    }

    private native void n_onPostResume();
    @Override
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        n_onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private native void n_onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults);
    @Override
    public void onRestart() {
        n_onRestart();
    }

    private native void n_onRestart();
    @Override
    public void onResume() {
        n_onResume();
    }

    private native void n_onResume();
    @Override
    public void onStart() {
        n_onStart();
    }

    private native void n_onStart();
    @Override
    public void onStop() {
        n_onStop();
    }

    private native void n_onStop();
    /**
     * Keeps Java objects strongly reachable on behalf of the managed peer so the garbage collector
     * cannot reclaim them; it stays null until the first add.
     */
    private java.util.ArrayList refList;
    @Override
    public void monodroidAddReference(java.lang.Object obj) {
        // Lazy creation means an activity that never receives a reference never allocates the
        // list.
        if (refList == null)
            refList = new java.util.ArrayList();
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // A clear before any add does nothing, because the list is still null; after a clear the
        // list object is kept and reused.
        if (refList != null)
            refList.clear();
    }
}
