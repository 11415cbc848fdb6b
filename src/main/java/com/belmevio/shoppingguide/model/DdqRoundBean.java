package com.belmevio.shoppingguide.model;

/**
 * One hourly rush round of today, as the API sends it.
 */
public class DdqRoundBean {

    /**
     * 场次的 "HH:mm"
     */
    private String name;
    /**
     * 0 over, 1 under way, 2 to come.
     */
    private int state;

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
