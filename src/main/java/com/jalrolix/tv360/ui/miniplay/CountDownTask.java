package com.jalrolix.tv360.ui.miniplay;

import java.util.TimerTask;

/**
 * Countdown step of the top player's timer.
 */
public abstract class CountDownTask extends TimerTask {
}
