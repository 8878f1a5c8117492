/*
 * Carries one payment way's name, set at construction and only read back through getName.
 */
package com.telnotix.util.event;

/**
 * An EventBus event naming the payment way that finished ("wappay", "wxpay").
 */
public class Value {

    private String name;

    public Value(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
