package crc643f46942d9dd1fff9;

/**
 * Stand-in for the Java peer of the UI framework's compatibility activity, which ships with the
 * framework's managed assemblies and is in no registry. Only what FormsMainActivity uses.
 */
public class FormsAppCompatActivity extends android.app.Activity {
    private final int contentLayoutId;

    public FormsAppCompatActivity() {
        this(0);
    }

    /** Keeps the layout id and sets it as the content view in onCreate, as AppCompat does. */
    public FormsAppCompatActivity(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentLayoutId != 0)
            setContentView(contentLayoutId);
    }

    /**
     * Keeps nothing; a generated Java peer holds obj until cleared.
     */
    public void monodroidAddReference(java.lang.Object obj) {
    }

    public void monodroidClearReferences() {
    }
}
