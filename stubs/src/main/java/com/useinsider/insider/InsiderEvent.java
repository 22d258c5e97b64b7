/*
 * Stand-in for the Insider analytics SDK (com.useinsider.insider), written for this app from its
 * callers: an event with string parameters, recorded by Insider when built.
 */
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderEvent {

    private final Insider insider;
    private final String name;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    InsiderEvent(Insider insider, String name) {
        this.insider = insider;
        this.name = name;
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void build() {
        insider.record(this);
    }

    @Override
    public String toString() {
        return name + parameters;
    }
}
