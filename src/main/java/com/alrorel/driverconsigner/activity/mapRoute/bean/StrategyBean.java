/*
 * Immutable set of four route-planning flags, fixed at construction and read through the getters.
 */
package com.alrorel.driverconsigner.activity.mapRoute.bean;

/**
 * 算路策略选项：躲避拥堵、避免收费、不走高速、高速优先
 */
public class StrategyBean {
    private boolean congestion;
    private boolean cost;
    private boolean avoidhightspeed;
    private boolean hightspeed;

    /**
     * Arguments follow the field order congestion, cost, avoidhightspeed, hightspeed; each flag is
     * stored as given, with no check between them.
     */
    public StrategyBean(boolean congestion, boolean cost, boolean avoidhightspeed, boolean hightspeed) {
        this.congestion = congestion;
        this.cost = cost;
        this.avoidhightspeed = avoidhightspeed;
        this.hightspeed = hightspeed;
    }

    public boolean isCongestion() {
        return congestion;
    }

    public boolean isCost() {
        return cost;
    }

    public boolean isAvoidhightspeed() {
        return avoidhightspeed;
    }

    public boolean isHightspeed() {
        return hightspeed;
    }
}
