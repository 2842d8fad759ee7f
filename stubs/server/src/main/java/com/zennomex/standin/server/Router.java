// Part of the stand-in for the app's gateway server: finds the handler for a method and path.
package com.zennomex.standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes by method and path pattern. Patterns have no leading slash; a segment {name} matches any
 * one segment and is handed to the handler as a path variable. Of several matches the one with
 * most literal segments wins. Routes need a signed-in user unless marked open() or their path
 * contains /public/.
 */
final class Router {

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        boolean open;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
            this.open = pattern.contains("/public/");
        }

        /** No token needed: sign-in itself, or a route that checks its own credentials. */
        Route open() {
            open = true;
            return this;
        }

        private int literals(String[] path) {
            if (path.length != parts.length) {
                return -1;
            }
            int n = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    continue;
                }
                if (!parts[i].equals(path[i])) {
                    return -1;
                }
                n++;
            }
            return n;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Route get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    Route post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    Route put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    Route delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    private Route add(String method, String pattern, Handler handler) {
        for (Route r : routes) {
            if (r.method.equals(method) && String.join("/", r.parts).equals(pattern)) {
                throw new IllegalStateException("route registered twice: " + method + " " + pattern);
            }
        }
        Route route = new Route(method, pattern, handler);
        routes.add(route);
        return route;
    }

    /** The route for method and path segments, its variables put into vars; null when none. */
    Route match(String method, List<String> segments, Map<String, String> vars) {
        String[] path = segments.toArray(new String[0]);
        Route best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            int n = r.method.equals(method) ? r.literals(path) : -1;
            if (n > bestLiterals) {
                best = r;
                bestLiterals = n;
            }
        }
        if (best != null) {
            for (int i = 0; i < best.parts.length; i++) {
                if (best.parts[i].startsWith("{")) {
                    vars.put(best.parts[i].substring(1, best.parts[i].length() - 1), path[i]);
                }
            }
        }
        return best;
    }
}
