/*
 * On success the presenter calls onLoadComplete and then showBoxes, where boxes may be null; on
 * failure it calls only showError.
 */
package boxhistory;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

import java.util.List;

/**
 * The history screen as its presenter sees it.
 */
public interface BannerFallbackLoadListener extends BaseView<PackageItemClickListener> {

    void showBoxes(List<Box> boxes, boolean isLoadMore);

    void showError(String msgError);
}
