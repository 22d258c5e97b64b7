package com.jalrolix.tv360.ui.miniplay;

/**
 * Told when the user picks another video quality.
 */
public interface QualityListener {
}
