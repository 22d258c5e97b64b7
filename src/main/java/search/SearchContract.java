/*
 * Operations the search screen's presenter offers: a first search, paged search, suggestions, and
 * loading and removing keyword history.
 */
package search;

import app.base.Presenter;

public interface SearchContract extends Presenter {

    void searchKeyword(String keyword, String liveVod);

    void searchPage(String keyword, String liveVod, int dataSearchSize, int dataSearchCurrentPage);

    void removeHistory(String keyword);

    void loadSuggestions(String keyword);

    void getHistory();
}
