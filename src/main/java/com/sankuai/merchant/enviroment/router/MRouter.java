package com.sankuai.merchant.enviroment.router;

import android.content.Context;
import android.os.Bundle;

import unnamed.RouteDispatcher;
import unnamed.RouteResult;

/**
 * The module router as the queue screens call it: {@code new MRouter.Builder().with(context)
 * .module("merchant-home").params(bundle).type("action").open(action)} runs the action of the
 * module's registered handler (see RouterActionInitTask) on the main thread; the result holds its
 * answer.
 */
public class MRouter {

    private MRouter() {
    }

    public static class Builder {
        private final RouteDispatcher.RouteBuilder route = new RouteDispatcher.RouteBuilder();

        public Builder with(Context context) {
            route.setContext(context);
            return this;
        }

        /** The module whose handler answers, e.g. "merchant-home". */
        public Builder module(String module) {
            route.setComponent(module);
            return this;
        }

        /** "action", "activity" or "fragment". */
        public Builder type(String type) {
            route.setAction(type);
            return this;
        }

        /** The arguments the handler reads. */
        public Builder params(Bundle params) {
            route.setExtras(params);
            return this;
        }

        /** Runs the route; the result's bundle is the handler's answer, null when none answers. */
        public ActionResult open(String url) {
            RouteResult routeResult = route.open(url);
            ActionResult result = new ActionResult();
            result.setBundle(routeResult != null ? routeResult.getArguments() : null);
            if (routeResult != null) {
                result.setFragment(routeResult.getFragment());
            }
            return result;
        }
    }
}
