/*
 * Keeps handlers grouped by string key and gives each key/handler pair a generated id. register
 * appends the handler to its key's list and records the pair under a new id from nextId. The three
 * unregister paths take the handler out of the list and then drop the matching id through
 * removeRegistration. collectResults passes a key and value through resolver for each handler
 * under that key and gathers the non-null answers. Concurrent maps and copy-on-write lists let
 * these loops iterate while other calls change the registry.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


public class HandlerRegistry< H > {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Text placed before each counter value in an id; null is treated as empty.
     */
    public String prefix;

    /**
     * The next number nextId hands out. It only grows until clear resets it to 0.
     */
    public int idCounter;

    /**
     * Handlers per key, in registration order. register keeps a pair from appearing twice in one
     * list.
     */
    public ConcurrentHashMap< String, CopyOnWriteArrayList< H > > handlersByKey;

    /**
     * Maps each id to its pair, stored as a DeviceWidthRule with first holding the key and second
     * the handler. register's duplicate check and removeRegistration find entries by comparing
     * pairs with equals.
     */
    public ConcurrentHashMap< String, DeviceWidthRule< String, H > > id2RegInfos;

    public interface Resolver< HA > {

        Object resolve( String key, Object value, HA handler );
    }

    /**
     * Turns one handler, together with the key and value, into a result. When it is null,
     * collectResults adds nothing to its list.
     */
    public Resolver< H > resolver;

    public HandlerRegistry( @NonNull String prefix, Resolver< H > resolver ) {
        Object[] args = { prefix, resolver };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 16405060 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 16405060 );
            return;
        }
        idCounter = 0;
        handlersByKey = new ConcurrentHashMap<>();
        id2RegInfos = new ConcurrentHashMap<>();
        this.prefix = prefix;
        this.resolver = resolver;
    }

    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 6815714 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 6815714 );
            return;
        }
        if ( handlersByKey != null ) {
            handlersByKey.clear();
        }
        if ( id2RegInfos != null ) {
            id2RegInfos.clear();
        }
        // After clearing, ids restart at the prefix followed by 0, so ids handed out earlier can
        // be issued again.
        idCounter = 0;
    }

    public String nextId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 5931797 ) ) {
            return ( String )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 5931797 );
        }
        StringBuilder sb = new StringBuilder();
        // Example: prefix "tab" with counter 3 gives "tab3" and leaves the counter at 4; a null
        // prefix gives just "3".
        String result = sb.append( prefix == null ? "" : prefix ).append( idCounter ).toString();
        ++idCounter;
        return result;
    }

    public ArrayList< Object > collectResults( String key, Object value ) {
        Object[] args = { key, value };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 9567118 ) ) {
            return ( ArrayList< Object > )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 9567118 );
        }
        ArrayList< Object > results = new ArrayList<>();
        CopyOnWriteArrayList< H > handlers = handlersByKey.get( key );
        // An unknown key or an empty list yields an empty list, never null. Null handlers and null
        // results are skipped.
        if ( handlers != null && !handlers.isEmpty() ) {
            for ( H handler : handlers ) {
                if ( handler == null ) {
                    continue;
                }
                Object result = null;
                if ( resolver != null ) {
                    result = resolver.resolve( key, value, handler );
                }
                if ( result != null ) {
                    results.add( result );
                }
            }
        }
        return results;
    }

    public String register( @NonNull String key, @NonNull H handler ) {
        Object[] args = { key, handler };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 16371052 ) ) {
            return ( String )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 16371052 );
        }
        // The maps may be null here, for example when the constructor's own body was skipped, so
        // they are created on demand.
        if ( handlersByKey == null ) {
            handlersByKey = new ConcurrentHashMap<>();
        }
        if ( id2RegInfos == null ) {
            id2RegInfos = new ConcurrentHashMap<>();
        }
        String id = null;
        CopyOnWriteArrayList< H > handlerList = handlersByKey.get( key );
        if ( handlerList == null ) {
            handlerList = new CopyOnWriteArrayList<>();
            handlersByKey.put( key, handlerList );
        }

        // Already registered: return the existing id for this key/handler pair
        if ( handlerList.contains( handler ) ) {
            DeviceWidthRule< String, H > regInfo = new DeviceWidthRule<>( key, handler );
            // The id is found by scanning every entry for a pair equal to this key and handler. If
            // none matches, null is returned and nothing is added.
            for ( Map.Entry< String, DeviceWidthRule< String, H > > entry : id2RegInfos.entrySet() ) {
                if ( regInfo.equals( entry.getValue() ) ) {
                    id = entry.getKey();
                    break;
                }
            }
            return id;
        }

        // The handler joins the list before its id is issued. The pair is then stored under that
        // id so that unregisterById can find it later.
        handlerList.add( handler );
        id = nextId();
        id2RegInfos.put( id, new DeviceWidthRule<>( key, handler ) );
        return id;
    }

    public void unregisterHandler( @NonNull H handler ) {
        Object[] args = { handler };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 16171676 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 16171676 );
            return;
        }
        if ( handlersByKey == null || handlersByKey.isEmpty() ) {
            return;
        }
        // The handler is removed from every key it was registered under, and each such pair's id
        // is dropped too.
        for ( Map.Entry< String, CopyOnWriteArrayList< H > > item : handlersByKey.entrySet() ) {
            CopyOnWriteArrayList< H > handlerList = item.getValue();
            if ( handlerList != null && !handlerList.isEmpty() ) {
                if ( handlerList.contains( handler ) ) {
                    handlerList.remove( handler );
                    removeRegistration( item.getKey(), handler );
                }
            }
        }
    }

    public void unregisterById( @NonNull String id ) {
        Object[] args = { id };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 8381466 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 8381466 );
            return;
        }
        if ( id2RegInfos == null || id2RegInfos.isEmpty() ) {
            return;
        }
        // An unknown id does nothing. A known id is resolved to its key and handler and removed
        // through unregister.
        DeviceWidthRule< String, H > regInfo = id2RegInfos.get( id );
        if ( regInfo != null && regInfo.first != null && regInfo.second != null ) {
            this.unregister( regInfo.first, regInfo.second );
        }
    }

    public void unregister( @NonNull String key, @NonNull H handler ) {
        Object[] args = { key, handler };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 13655581 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 13655581 );
            return;
        }
        if ( handlersByKey == null || handlersByKey.isEmpty() ) {
            return;
        }
        CopyOnWriteArrayList< H > handlerList = handlersByKey.get( key );
        if ( handlerList != null && !handlerList.isEmpty() ) {
            // Because of the contains check, a pair that is not registered leaves both maps
            // unchanged. remove drops the single copy that register allowed.
            if ( handlerList.contains( handler ) ) {
                handlerList.remove( handler );
                removeRegistration( key, handler );
            }
        }
    }

    public void removeRegistration( @NonNull String key, @NonNull H handler ) {
        Object[] args = { key, handler };
        ChangeQuickRedirect changeQuickRedirect = HandlerRegistry.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 16597065 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 16597065 );
            return;
        }
        if ( id2RegInfos == null || id2RegInfos.isEmpty() ) {
            return;
        }
        String id = null;
        // A linear scan over all ids finds the one whose stored pair equals this key and handler.
        DeviceWidthRule< String, H > regInfo = new DeviceWidthRule<>( key, handler );
        for ( Map.Entry< String, DeviceWidthRule< String, H > > entry : id2RegInfos.entrySet() ) {
            if ( regInfo.equals( entry.getValue() ) ) {
                id = entry.getKey();
                break;
            }
        }
        id2RegInfos.remove( id );
    }

}
