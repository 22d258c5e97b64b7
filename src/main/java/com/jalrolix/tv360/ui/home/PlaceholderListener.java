/*
 * Implements KeyboardVisibilityListener with only an empty constructor and overrides nothing.
 */
package com.jalrolix.tv360.ui.home;

import app.keyboard.KeyboardVisibilityListener;

public final class PlaceholderListener implements KeyboardVisibilityListener {
    public PlaceholderListener() {
    }
}
