package com.jalrolix.tv360.ui.miniplay;

import java.util.TimerTask;

/**
 * Timer step that moves the top player to the next item.
 */
public abstract class AutoNextTask extends TimerTask {
}
