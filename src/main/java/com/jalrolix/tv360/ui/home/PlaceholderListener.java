package com.jalrolix.tv360.ui.home;

import keyboard.KeyboardListener;

/**
 * Declares nothing of its own and only serves where a KeyboardListener is required.
 */
public final class PlaceholderListener implements KeyboardListener {
    public PlaceholderListener() {
    }
}
