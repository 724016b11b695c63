package com.sankuai.merchant.enviroment.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;

import unnamed.PageSession;
import unnamed.RouteDispatcher;

/**
 * Opens the pages of the app's modules. A {@link RouteBuilder} names a page by its module, its
 * type ("fragment", "activity") and the class that implements it, and create() builds it.
 */
public class Router {

    /**
     * Tells every module's registered action handler of the action, with the request's extras as
     * its arguments (what a module does not handle, it ignores).
     */
    public static void postAction(String action, ActionRequest request) {
        PageSession session = new PageSession();
        session.name = action;
        session.sourceTag = "action";
        session.args = request != null && request.extras != null ? request.extras : new Bundle();
        RouteDispatcher.register(action, session);
    }

    /**
     * Builds one page of a module. For the type "fragment", create() makes a new instance of the
     * named class, with the extras as its arguments.
     */
    public static class RouteBuilder {
        private Context context;
        private String module;
        private String type;
        private String className;
        private Bundle extras;

        public RouteBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public RouteBuilder module(String module) {
            this.module = module;
            return this;
        }

        public RouteBuilder type(String type) {
            this.type = type;
            return this;
        }

        public RouteBuilder className(String className) {
            this.className = className;
            return this;
        }

        public RouteBuilder extras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /** The names other screens give these steps. */
        public RouteBuilder with(Context context) {
            return context(context);
        }

        public RouteBuilder setModule(String module) {
            return module(module);
        }

        public RouteBuilder path(String type) {
            return type(type);
        }

        public RouteBuilder setPageType(String type) {
            return type(type);
        }

        public RouteBuilder setParams(Bundle extras) {
            return extras(extras);
        }

        /** Names the class of the page, and gives the route to it. */
        public RouteTarget component(String className) {
            className(className);
            return new RouteTarget(this);
        }

        /** Opens the page at the uri, with the extras; false when nothing in the app opens it. */
        public boolean open(String uri) {
            return context != null && uri != null && IntentLauncher.start(context, Uri.parse(uri), extras);
        }

        /**
         * The fragment that the route names. Throws IllegalStateException when the route is not a
         * fragment, or when its class is not in the app or is no Fragment.
         */
        public Fragment create() {
            if (type != null && !"fragment".equals(type)) {
                throw new IllegalStateException("route of module " + module + " is a " + type + ", not a fragment");
            }
            try {
                ClassLoader loader = context != null ? context.getClassLoader() : Router.class.getClassLoader();
                Class<?> cls = Class.forName(className, true, loader);
                Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
                if (extras != null) {
                    fragment.setArguments(extras);
                }
                return fragment;
            } catch (ReflectiveOperationException | ClassCastException | NullPointerException e) {
                throw new IllegalStateException("no fragment " + className + " in module " + module, e);
            }
        }
    }

    /** A {@link RouteBuilder} under the name the screens use. */
    public static class Builder extends RouteBuilder {
    }

    /**
     * A {@link RouteBuilder} under the other name the screens use, with their setters: a route of
     * type "action" is started by posting the action to the modules.
     */
    public static class RouterBuilder extends RouteBuilder {

        public RouterBuilder setContext(Context context) {
            context(context);
            return this;
        }

        public RouterBuilder setComponent(String module) {
            module(module);
            return this;
        }

        public RouterBuilder setType(String type) {
            type(type);
            return this;
        }

        /** Posts the action (type "action"), with the extras; for another type opens it as a uri. */
        public boolean start(String action) {
            RouteBuilder route = this;
            if ("action".equals(route.type)) {
                postAction(action, new ActionRequest(route.extras));
                return true;
            }
            return open(action);
        }
    }
}
