/*
 * GamePresenterImpl calls these only after hiding its loading indicator.
 */
package game;

import app.base.BaseView;

/**
 * The game screen as its presenter sees it: load the game page, or close.
 */
public interface GameView extends BaseView {
    void loadGameUrl(String url);

    void closeScreen();
}
