/*
 * Stand-in for the Insider analytics SDK (com.useinsider.insider), written for this app from its
 * callers: the identifiers a user logs in with.
 */
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderIdentifiers {

    private final Map<String, String> identifiers = new LinkedHashMap<>();

    public InsiderIdentifiers() {
    }

    public InsiderIdentifiers addUserID(String userId) {
        identifiers.put("uuid", userId);
        return this;
    }

    public InsiderIdentifiers addPhoneNumber(String phoneNumber) {
        identifiers.put("phone_number", phoneNumber);
        return this;
    }

    @Override
    public String toString() {
        return identifiers.toString();
    }
}
