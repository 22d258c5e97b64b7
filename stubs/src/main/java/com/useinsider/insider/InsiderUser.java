/*
 * Stand-in for the Insider analytics SDK (com.useinsider.insider), written for this app from its
 * callers: the current user, with the identifiers of the last login and its attributes.
 */
package com.useinsider.insider;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderUser {

    private InsiderIdentifiers identifiers;
    private String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    InsiderUser() {
    }

    public void login(InsiderIdentifiers identifiers) {
        this.identifiers = identifiers;
        Log.d(Insider.TAG, "login " + identifiers);
    }

    public InsiderUser setName(String name) {
        this.name = name;
        Log.d(Insider.TAG, "user " + this);
        return this;
    }

    public InsiderUser setCustomAttributeWithBoolean(String key, boolean value) {
        attributes.put(key, value);
        Log.d(Insider.TAG, "user " + this);
        return this;
    }

    public InsiderUser setCustomAttributeWithString(String key, String value) {
        attributes.put(key, value);
        Log.d(Insider.TAG, "user " + this);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + identifiers + " " + attributes;
    }
}
