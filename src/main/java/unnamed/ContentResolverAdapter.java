/*
 * Wraps an Android ContentResolver taken from the given Context and forwards content provider
 * operations to it. Every method first packs its arguments into an Object array and asks
 * PatchProxy.isSupport whether a replacement is active for it. If so, the result of
 * PatchProxy.accessDispatch is used and the normal body is skipped. Otherwise the call goes to the
 * held resolver. When that resolver is null, a method does nothing, returns null, or returns 0 for
 * row counts.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentResolverAdapter extends ContentResolverWrapper {
/**
 * 封装系统的ContentResolver
 */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7876964152717036521L);
    }

    /**
     * Target of all forwarding. It stays null when the context was null or the constructor was
     * redirected. It is public and non-final, so each method reads it at call time and sees any
     * later reassignment.
     */
    public ContentResolver resolver;

    /**
     * super has to run first, so the parent is built from context and processName even when the
     * redirect below takes over or the context is null; in both cases resolver keeps its default
     * null.
     */
    public ContentResolverAdapter(Context context, String processName) {
        super(context, processName);
        Object[] objArr = {context, processName};
        // The static field is copied into a local so that isSupport and accessDispatch see the
        // same redirect even if the field changes in between; every method below does the same.
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5619562)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5619562);
            return;
        }
        // A null context leaves every forwarding method on its fallback, so query then returns
        // null and delete returns 0.
        if(context == null) {
            return;
        }
        resolver = context.getContentResolver();
    }

    @Override
    public void takePersistableUriPermission(@NonNull Uri uri, int modeFlags) {
        // The int is boxed because the argument array holds only objects.
        Object[] objArr = {uri, new Integer(modeFlags)};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7287693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7287693);
            return;
        }
        // Without a resolver the permission request is dropped without any error.
        if (resolver != null) {
            resolver.takePersistableUriPermission(uri, modeFlags);
        }
    }

    @Override
    public void registerContentObserver(@NonNull Uri url, boolean notifyForDescendents, @NonNull ContentObserver observer) {
        // The flag is stored as a Byte rather than a Boolean, so a replacement reading this array
        // gets a byte: notifyForDescendents true arrives as (byte) 1 and false as (byte) 0.
        Object[] objArr = {url, Byte.valueOf(notifyForDescendents ? (byte) 1 : (byte) 0), observer};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14242249)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14242249);
            return;
        }
        // Without a resolver, registration is skipped with no error, so the observer is never
        // notified; unregister below is ignored in the same way.
        if (resolver != null) {
            resolver.registerContentObserver(url, notifyForDescendents, observer);
        }
    }

    @Override
    public void unregisterContentObserver(@NonNull ContentObserver observer) {
        Object[] objArr = {observer};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3376297)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3376297);
            return;
        }
        if (resolver != null) {
            resolver.unregisterContentObserver(observer);
        }
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFileDescriptor(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        Object[] objArr = {uri, mode};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4919224)) {
            // The redirected result is cast to the declared return type; every value-returning
            // method below follows this cast-and-return pattern.
            return (ParcelFileDescriptor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4919224);
        }
        // A FileNotFoundException thrown by the resolver passes straight through to the caller.
        return resolver == null ? null : resolver.openFileDescriptor(uri, mode);
    }

    /**
     * ContentResolver offers the Bundle-based query overload only from API 26, so this method may
     * be called only on those releases.
     */
    @RequiresApi(api = 26)
    @Nullable
    @Override
    public Cursor queryWithArgs(@NonNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal) {
        Object[] objArr = {uri, projection, queryArgs, cancellationSignal};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16112369)) {
            return (Cursor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16112369);
        }
        // queryArgs and cancellationSignal are forwarded unchanged, so cancellation is left to the
        // resolver.
        return resolver == null ? null : resolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String where, @Nullable String[] selectionArgs) {
        Object[] objArr = {uri, values, where, selectionArgs};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15250856)) {
            // The redirected row count arrives boxed and is unboxed with intValue.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15250856)).intValue();
        }
        // Without a resolver this returns 0, which a caller cannot tell apart from an update that
        // matched no rows.
        return resolver != null ? resolver.update(uri, values, where, selectionArgs) : 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Object[] objArr = {uri, projection, selection, selectionArgs, sortOrder};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16489165)) {
            return (Cursor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16489165);
        }
        return resolver == null ? null : resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }


    @Nullable
    @Override
    public OutputStream openOutputStream(@NonNull Uri uri) throws FileNotFoundException {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2207850)) {
            return (OutputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2207850);
        }
        // The one-argument form opens the stream in the resolver's default mode, the same as mode
        // "w"; the variant below passes an explicit mode such as "wa" to append.
        return resolver == null ? null : resolver.openOutputStream(uri);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Object[] objArr = {uri, values};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5190609)) {
            return (Uri) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5190609);
        }
        // Returns the Uri the provider assigns to the new row, or null when there is no resolver.
        return resolver == null ? null : resolver.insert(uri, values);
    }

    @Nullable
    @Override
    public OutputStream openOutputStreamWithMode(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        Object[] objArr = {uri, mode};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1198831)) {
            return (OutputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1198831);
        }
        // The mode string goes to the resolver unchanged, and the resolver rejects any mode the
        // provider does not support.
        return resolver == null ? null : resolver.openOutputStream(uri, mode);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String where, @Nullable String[] selectionArgs) {
        Object[] objArr = {uri, where, selectionArgs};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8440399)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8440399)).intValue();
        }
        // As with update, 0 here can mean either no resolver or no matching rows.
        return resolver != null ? resolver.delete(uri, where, selectionArgs) : 0;
    }

    @Nullable
    @Override
    public InputStream openInputStream(@NonNull Uri uri) throws FileNotFoundException {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2378374)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2378374);
        }
        // The caller owns the returned stream and must close it.
        return resolver == null ? null : resolver.openInputStream(uri);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFileDescriptor(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        Object[] objArr = {uri, mode};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10743190)) {
            return (AssetFileDescriptor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10743190);
        }
        // The caller owns the returned descriptor and must close it.
        return resolver == null ? null : resolver.openAssetFileDescriptor(uri, mode);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = ContentResolverAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12619676)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12619676);
        }
        // Null here means either that the provider reports no MIME type or that no resolver is
        // held.
        return resolver == null ? null : resolver.getType(uri);
    }
}
