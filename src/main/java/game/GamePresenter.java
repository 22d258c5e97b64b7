/*
 * One request method; its results reach the screen only through GameView.
 */
package game;

import app.base.Presenter;

/**
 * Fetches the link of the game page for the game screen.
 */
public interface GamePresenter extends Presenter {
    void getData();
}
