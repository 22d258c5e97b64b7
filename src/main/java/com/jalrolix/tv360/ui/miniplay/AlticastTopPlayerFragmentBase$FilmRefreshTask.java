/*
 * Runs bindContentDetail on the static film fragment instance; that instance must exist when run.
 */
package com.jalrolix.tv360.ui.miniplay;

public final class AlticastTopPlayerFragmentBase$FilmRefreshTask implements Runnable {
    @Override
    public final void run() {
        AlticastBottomPlayerFragmentFilm.instance.bindContentDetail();
    }
}
