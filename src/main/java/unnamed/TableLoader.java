/*
 * Loads data for one table through an AllowChecker and filters the reply. load rejects a missing
 * config. Otherwise notifyCallback builds one JSON request for tableName with the config's filter
 * and calls callback.fetch with key. The answer comes back into a wrapper that runs
 * JsonFilterUtils.filterJson on it before passing it to the caller's JsonCallback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TableLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Name of the table that every request built here targets.
     */
    public String tableName;
    /**
     * Passed unchanged as the first argument of each fetch.
     */
    public String key;
    /**
     * Receives the fetch. When it is null, notifyCallback does nothing and callbackJson is never
     * answered.
     */
    public AllowChecker callback;

    static {
        com.meituan.android.paladin.a.c( -1068811215467986186L );
    }

    public TableLoader( @NonNull String tableName, @NonNull String key, @NonNull AllowChecker callback ) {
        Object[] args = { tableName, key, callback };
        ChangeQuickRedirect changeQuickRedirect = TableLoader.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 15029652 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 15029652 );
            return;
        }
        this.tableName = tableName;
        this.key = key;
        this.callback = callback;
    }

    private void notifyCallback( @Nullable PageFilterConfig filterConfig, @Nullable JsonCallback callbackJson ) {
        Object[] args = { filterConfig, callbackJson };
        ChangeQuickRedirect changeQuickRedirect = TableLoader.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 16427868 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 16427868 );
            return;
        }
        if ( callback != null ) {
            List< JSONObject > list = null;
            // A null config sends a null list rather than an empty one. load never passes null
            // here, so a call from load always sends exactly one request.
            if ( filterConfig != null ) {
                list = new ArrayList<>();
                list.add( RequestBuilder.forTable( tableName )
                        .withFilter( filterConfig.filter )
                        .build()
                        .toJsonObject() );
            }
            callback.fetch( key, list, callbackJson );
        }
    }

    public void load( @Nullable PageFilterConfig filterConfig, @Nullable JsonCallback callbackJson ) {
        Object[] args = { filterConfig, callbackJson };
        ChangeQuickRedirect changeQuickRedirect = TableLoader.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 5846410 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 5846410 );
            return;
        }
        // Failing early here means the wrapper below always holds a non-null config for
        // filterJson.
        if ( filterConfig == null ) {
            CallbackHelper2.notifyFailed( callbackJson, new Exception( "config is null" ) );
            return;
        }
        notifyCallback( filterConfig, new JsonCallback() {
            @Override
            public void onSuccess( @Nullable JSONObject newData ) {
                if ( newData != null ) {
                    // The same config that built the request filter also filters the returned data
                    // before the caller sees it.
                    JSONObject filteredData = JsonFilterUtils.filterJson( newData, filterConfig );
                    CallbackHelper2.notifySuccess( callbackJson, filteredData );
                } else {
                    // A success that carries null data is reported to the caller as a failure.
                    CallbackHelper2.notifyFailed( callbackJson, new Exception( "table data is null" ) );
                }
            }

            @Override
            public void onFailed( @Nullable Exception e ) {
                CallbackHelper2.notifyFailed( callbackJson, e );
            }
        } );
    }
}
