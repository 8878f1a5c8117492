/*
 * The two constructors fill different fields: the name form leaves refresh false and type 0, and
 * the refresh form leaves name null. adValue stays null unless setAdValue is called afterwards.
 */
package com.telnotix.util.event;

import com.telnotix.hamster.model.Advertisement;

/**
 * An EventBus event: a name (what happened), or a refresh request with a type; a push message may
 * ride along.
 */
public class Attribute {

    private String name;
    private boolean refresh;
    private int type;
    private Advertisement adValue;

    public Attribute(String name) {
        this.name = name;
    }

    public Attribute(boolean refresh, int type) {
        this.refresh = refresh;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getType() {
        return type;
    }

    public Advertisement getAdValue() {
        return adValue;
    }

    public void setAdValue(Advertisement adValue) {
        this.adValue = adValue;
    }
}
