package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a start or end point of a Baidu route search. The stand-in search sends nothing
 * anywhere, so it holds nothing.
 */
public final class PlanNode {

    private PlanNode() {
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode();
    }
}
