/*
 * getData shows the loading indicator, enqueues one request and routes each callback outcome to
 * the view. Every outcome except a token refresh success hides the indicator first. A successful
 * refresh simply calls getData again, so the whole flow restarts with the new token, indicator
 * included.
 */
package game;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;

import app.base.BasePresenter;
import app.helper.LoginRedirect;

/**
 * Asks the server for the game link and hands it to the view. A request that needs login opens the
 * login screen (its result, request code 111, comes back to the screen, which asks again); one that
 * needs a linked phone number closes the screen with the server's message.
 */
public final class GamePresenterImpl extends BasePresenter<GameView> implements GamePresenter {

    public GamePresenterImpl(GameView gameView) {
        super(gameView);
    }

    @Override
    public final void getData() {
        view.showLoading();
        ServiceBuilder.getService().getLinkGame().enqueue(new BaseCallback<String>() {
            @Override
            public void onResponse(String link) {
                view.hideLoading();
                view.loadGameUrl(link);
            }

            @Override
            public void onError(String errorCode, String msg) {
                view.hideLoading();
                view.showMessage(msg);
                view.closeScreen();
            }

            @Override
            public void onRequireLogin(String msg) {
                view.hideLoading();
                // The screen stays open with the indicator hidden; the request is repeated only
                // when the screen calls getData again.
                LoginRedirect.openLogin(getActivity());
            }

            @Override
            public void onMappingAccount(String msg) {
                // The game needs a linked phone number; linking is done from the home screen.
                view.hideLoading();
                view.showMessage(msg);
                view.closeScreen();
            }

            @Override
            public void onRefreshTokenSuccess() {
                getData();
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                // Hides the indicator before the base handling, so it cannot stay visible whatever
                // the base class then does.
                view.hideLoading();
                super.onRefreshTokenFail(msg);
            }
        });
    }
}
