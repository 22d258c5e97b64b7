/*
 * Presenter side of a purchase: it sends a watch-log request body and a buy-item request body.
 */
package contract.payment;

import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;

import app.base.Presenter;

public interface PurchasePresenterContract extends Presenter {
    void watchLog(WatchLogRequestBody body);

    void buyItem(BuyItemRequestBody body);
}
