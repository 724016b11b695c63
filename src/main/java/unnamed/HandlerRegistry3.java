/*
 * Keeps two static registries: a name-to-class map used to build handlers from a JSON list, and a
 * weak map from Context to HandlerChain so a chain can be found by its context. dispatch sends a
 * message to each handler in a chain whose event names include the message name, and
 * dispatchToContext first looks that chain up by context. Handler classes must be registered
 * before loadHandlers runs, because unregistered names are skipped. Neither map is synchronized.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class HandlerRegistry3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Map<String, Class> handlerClasses;
    /**
     * Weak keys let a Context be collected once nothing else refers to it, which drops its entry
     * even without unbindContext.
     */
    public static WeakHashMap<Context, HandlerChain> contextHandlers;

    static {
        com.meituan.android.paladin.a.c(-3571131657569958870L);
        handlerClasses = new HashMap();
        contextHandlers = new WeakHashMap();
    }

    public static void registerHandlerClass(String str, Class cls) {
        Object[] args = {str, cls};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1928309)) {
            PatchProxy.accessDispatch(args, null, redirect, 1928309);
            return;
        }
        handlerClasses.put(str, cls);
    }

    public static void attachHandler(EventHandler eventHandler, HandlerChain handlerChain) {
        Object[] args = {eventHandler, handlerChain};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6851518)) {
            PatchProxy.accessDispatch(args, null, redirect, 6851518);
            return;
        }
        // The handler is added to the chain before attach here, while loadHandlers does the two
        // steps in the opposite order.
        handlerChain.addHandler(eventHandler);
        eventHandler.attach(handlerChain);
    }

    public static void bindContext(Context context, HandlerChain handlerChain) {
        Object[] args = {context, handlerChain};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8582772)) {
            PatchProxy.accessDispatch(args, null, redirect, 8582772);
            return;
        }
        contextHandlers.put(context, handlerChain);
    }

    public static void unbindContext(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14974161)) {
            PatchProxy.accessDispatch(args, null, redirect, 14974161);
            return;
        }
        // A null context is ignored rather than passed to remove.
        if (context != null) {
            contextHandlers.remove(context);
        }
    }

    // Passes the message to every handler of the chain that supports its name.
    public static void dispatch(JsBridgeMessage jsBridgeMessage, HandlerChain handlerChain) {
        Object[] args = {jsBridgeMessage, handlerChain};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3642519)) {
            PatchProxy.accessDispatch(args, null, redirect, 3642519);
            return;
        }
        if (handlerChain == null) {
            return;
        }
        // Handlers are visited in the chain's own order, and one message can reach several
        // handlers.
        for (EventHandler eventHandler : handlerChain.handlers) {
            if (AppUtils3.containsString(eventHandler.getEventNames(), jsBridgeMessage.getName())) {
                // Each handler call is guarded so an exception from one handler does not stop
                // later handlers from getting the message.
                try {
                    eventHandler.handle(jsBridgeMessage, handlerChain);
                } catch (Exception e) {
                    com.sankuai.eh.component.service.tools.a.c(e);
                }
            }
        }
    }

    public static void dispatchToContext(JsBridgeMessage jsBridgeMessage, Context context) {
        Object[] args = {jsBridgeMessage, context};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9743361)) {
            PatchProxy.accessDispatch(args, null, redirect, 9743361);
            return;
        }
        // Contexts with no bound chain are ignored; the map is read twice, once to test and once
        // to dispatch.
        if (contextHandlers.get(context) != null) {
            dispatch(jsBridgeMessage, contextHandlers.get(context));
        }
    }

    public static HandlerChain getContextHandler(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7470592)) {
            return (HandlerChain) PatchProxy.accessDispatch(args, null, redirect, 7470592);
        }
        return contextHandlers.get(context);
    }

    // Instantiates the registered handler class for each named entry and adds it to the chain.
    public static void loadHandlers(JsonArray jsonArray, HandlerChain handlerChain) {
        Object[] args = {jsonArray, handlerChain};
        ChangeQuickRedirect redirect = HandlerRegistry3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2861787)) {
            PatchProxy.accessDispatch(args, null, redirect, 2861787);
            return;
        }
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement next = it.next();
            // Entries with no name, or whose name was never passed to registerHandlerClass, are
            // skipped silently; for [{"name":"a"},{"name":"b"}] with only "a" registered, one
            // handler is added.
            String string = JsonUtils2.getString(next, "name");
            Class cls = handlerClasses.get(string);
            if (!TextUtils.isEmpty(string) && cls != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; a failure here or
                    // in attach is caught, so that entry is dropped and the remaining entries
                    // still load.
                    EventHandler eventHandler = (EventHandler) cls.newInstance();
                    eventHandler.attach(handlerChain);
                    handlerChain.addHandler(eventHandler);
                } catch (Exception e) {
                    com.sankuai.eh.component.service.tools.a.c(e);
                }
            }
        }
    }
}
