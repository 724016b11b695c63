/*
 * Supplies map tiles on demand: each getTile call asks the TileHandler for the bytes of tile x, y,
 * z and wraps them in a Tile of the configured pixel size, or answers NO_TILE when there are no
 * bytes. The handler holds all the fetching logic, and this class only sizes, times and logs the
 * result. Width and height are fixed at construction and are 256 by 256 unless given.
 */
package com.meituan.android.mrn.component.map.view.childview.tile;

import android.content.Context;

import com.meituan.android.mrn.component.map.utils.MRNLog;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.Tile;
import com.sankuai.meituan.mapsdk.maps.model.TileProvider;

public final class MRNTileProviderImpl implements TileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private TileHandler mUrlHandler;

    private int mWidth;

    private int mHeight;

    static {
        b.a("");
    }

    /**
     * Uses 256 by 256 pixels as the tile size; the delegated constructor has already run by the
     * time the PatchProxy check here is reached.
     */
    public MRNTileProviderImpl(Context context, TileHandler urlHandler) {
        this(context, urlHandler, 256, 256);
        Object[] objArr = {context, urlHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
    }

    public MRNTileProviderImpl(Context context, TileHandler urlHandler, int width, int height) {
        Object[] objArr = {context, urlHandler, Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this call, the redirect runs instead and the
        // field assignments below are skipped, leaving them unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained by this provider.
        this.mContext = context.getApplicationContext();
        this.mUrlHandler = urlHandler;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public final Tile getTile(final int x, final int y, final int z) {
        Object[] objArr = {Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (Tile) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        final Tile notTile = NO_TILE;
        final long start = System.currentTimeMillis();

        MRNLog.d("", Thread.currentThread().getId() + " [" + x + "," + y + "," + z + "]");

        // The elapsed milliseconds logged below cover this fetch and the Tile construction.
        byte[] img = mUrlHandler.getTileData(x, y, z);
        // Null and zero-length data both map to NO_TILE; for example, a handler returning new
        // byte[0] for [3,5,4] yields NO_TILE, and the log shows data:0.
        Tile tile = img != null && img.length != 0 ? new Tile(mWidth, mHeight, img) : notTile;
        // TimeLog
        long takeTime = System.currentTimeMillis() - start;
        MRNLog.d("", "" + Thread.currentThread().getId() + " [" + x + "," + y + "," + z + "]" + " time:" + takeTime + " data:" + ((img != null) ? img.length + "" : 0));
        return tile;
    }

    /**
     * Supplies the raw image bytes for one tile; getTile accepts null or an empty array and turns
     * either into NO_TILE.
     */
    public interface TileHandler {
        byte[] getTileData(int x, int y, int z);
    }

}
