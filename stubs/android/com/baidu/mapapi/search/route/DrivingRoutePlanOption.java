package com.baidu.mapapi.search.route;

/**
 * Stand-in for the request of a Baidu driving route search. The stand-in search sends nothing
 * anywhere, so the builder only chains.
 */
public class DrivingRoutePlanOption {

    public DrivingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        return this;
    }
}
