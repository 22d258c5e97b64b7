/*
 * Callbacks the search presenter uses to hand results to the screen. The first search page goes to
 * showHomeBox and later pages to showSearchResults. The view also receives loaded history, the
 * reply to a removal, and suggestions tagged with the keyword that produced them.
 */
package search;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.SearchHistory;

import java.util.List;

public interface SearchView extends BaseView<SearchContract> {
    void showSearchResults(HomeBox homeBox);

    void showHomeBox(HomeBox homeBox);

    void onHistoryRemoved(SearchHistory searchHistory);

    void showHistory(List<SearchHistory> list);

    void showSuggestions(String keyword, List<com.jalrolix.tv360.network.dto.Content> suggestions);
}
