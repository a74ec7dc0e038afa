package mono;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the .NET for Android runtime's start: the provider that Android starts before any
 * activity, which hands the assembly list to the runtime. Not a store: its data calls are refused.
 */
public class MonoRuntimeProvider extends ContentProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Only stores the lists; the real provider loads the native runtime here.
        mono.android.Runtime.init(MonoPackageManager_Resources.Assemblies, MonoPackageManager_Resources.Dependencies);
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
