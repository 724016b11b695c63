/*
 * Supplies the AssetLoader base, given the manager and path at construction, with the steps to
 * open an asset as a ParcelFileDescriptor and to close it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFdLoader extends AssetLoader<ParcelFileDescriptor> {

    static {
        com.meituan.android.paladin.a.c(-3047263732131497222L);
    }

    public AssetFdLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected void release(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    protected ParcelFileDescriptor loadAsset(AssetManager assetManager, String assetPath) throws IOException {
        // openFd needs the asset stored uncompressed; otherwise it throws an IOException that
        // reaches the caller.
        return assetManager.openFd(com.meituan.android.paladin.a.e(assetPath)).getParcelFileDescriptor();
    }
}
