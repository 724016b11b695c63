package unnamed;

/**
 * Told of each route the router resolved by its route config (RouteEventLogger).
 */
public interface RouteInfoListener {
    void onEvent(NavRouteInfo routeInfo);
}
