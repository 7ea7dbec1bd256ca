// Stand-in for AMap search (server): only a parameter type of RouteSearch.OnRouteSearchListener.
package com.amap.api.services.route;

public class RideRouteResult {
}
