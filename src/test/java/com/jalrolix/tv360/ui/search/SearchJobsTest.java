/*
 * Drives SearchFragment, opened from the home toolbar, through history, suggestions, voice input,
 * see-all paging, top searches and a search after access tokens expire. Typed text takes effect
 * only after debounce moves the main looper's clock on by 600 ms, while searchClick searches at
 * once. The adapter holds boxes whose type tells which list is shown. inner waits until a box's
 * nested RecyclerView has laid out its first row. The suggestion and voice tests read index 1 of
 * the search/search log, so one earlier call is expected first.
 */
package com.jalrolix.tv360.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Search's history, suggestions, voice input and opening a result, from the toolbar's search button. */
@RunWith(AppTestRunner.class)
public class SearchJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void historyShowsPastKeywordAndDeletesIt() throws Exception {
        SearchFragment search = openSearch(host.homeLoggedIn());
        search.mSearchEt.setText("news");
        search.searchClick();
        // A LIVE first box marks the keyword results, so the search has been made before the field
        // is cleared.
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.LIVE);
        // An empty field, once the pause passes, brings back the empty-query view, which here
        // starts with the history box.
        search.mSearchEt.setText("");
        debounce();
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.HISTORY);
        assertEquals(Arrays.asList("news"), search.adapter.getBox(0).getListHistory());

        // The history box's inner list has one holder per past keyword, and row 0 is the news
        // entry.
        SearchHistoryAdapter.ViewHolder row = (SearchHistoryAdapter.ViewHolder) inner(search, 0).findViewHolderForAdapterPosition(0);
        AppHost.tap(row.rightActionHistorySearchImg);
        // Once the only keyword is deleted the history box goes, and the top searches box moves to
        // index 0.
        AppHost.idleUntil(() -> search.adapter.getBox(0).getType() == Box.Type.TOP);
        // The deleted keyword travels in the request body, not in the query string.
        assertTrue(host.server.requests("search/remove").get(0).bodyText().contains("news"));
    }

    @Test
    public void typedLettersShowSuggestionsAndTappingOneOpensIt() throws Exception {
        SearchFragment search = openSearch(host.home());
        // Typing without searchClick only triggers the debounced suggestion search.
        search.mSearchEt.setText("harb");
        debounce();
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.SUGGESTION);
        assertEquals("suggest", host.server.requests("search/search").get(1).q("searchType"));
        assertEquals("Iron Harbour", search.adapter.getBox(0).getContents().get(0).getName());

        // Tapping the first suggestion opens the mini player, whose arguments carry that content's
        // id.
        AppHost.tap(inner(search, 0).findViewHolderForAdapterPosition(0).itemView);
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isAdded());
        assertEquals(search.adapter.getBox(0).getContents().get(0).getId(), MiniPlayManager.instance.getArguments().getLong("id"));
    }

    @Test
    public void micAsksForSpeechAndSearchesWhatWasSaid() throws Exception {
        HomeBoxActivity home = host.home();
        SearchFragment search = openSearch(home);
        AppHost.tap(search.getView().findViewById(R.id.search_voice_iv));
        // The mic starts speech recognition for a result, and Robolectric records the intent
        // instead of launching anything.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("sports")));
        // Hands the phrase back as the recogniser's result; the fragment puts it in the field and
        // searches for it.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, said);
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0);
        assertEquals("sports", search.mSearchEt.getText().toString());
        assertEquals("sports", host.server.requests("search/search").get(1).q("keyword"));
    }

    @Test
    public void seeAllOfAResultRowStopsAtItsLastPage() throws Exception {
        SearchFragment search = openSearch(host.home());
        showNewsResults(search);
        // See all on the first result row loads that row's content as a paged grid.
        AppHost.tap(((SearchAdapter.ViewHolder) search.mResultRv.findViewHolderForAdapterPosition(0)).mSeeAllView);
        // hasMore turns false once a page comes back without the box, which ends the paging.
        AppHost.idleUntil(() -> !search.hasMore);
        // Extra cycles would expose any further page request made after the last one.
        AppHost.idle(5);
        // the grid's first page, then the next one, which comes back without the box
        assertEquals(Arrays.asList("0", "24"), host.server.requests("search/search").stream()
                .filter(r -> "live".equals(r.q("type"))).map(r -> r.q("offset")).collect(Collectors.toList()));
        // The box still holds only what the first page gave, so the empty page added nothing.
        assertEquals(1, search.adapter.getBox(0).getContents().size());
    }

    @Test
    public void topSearchesShownAfterResultsHaveNoSeeAll() throws Exception {
        SearchFragment search = openSearch(host.home());
        showNewsResults(search);
        search.mSearchEt.setText("");
        debounce();
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.TOP);
        // Called only to wait until the top searches row is drawn before its holder is read.
        inner(search, 0);
        SearchAdapter.ViewHolder row = (SearchAdapter.ViewHolder) search.mResultRv.findViewHolderForAdapterPosition(0);
        // The top searches row hides see-all, although a results row was drawn at the same
        // position before.
        assertFalse(row.imvSeeAll.isShown());
    }

    @Test
    public void searchWithExpiredTokenShowsResultsAfterRefresh() throws Exception {
        SearchFragment search = openSearch(host.homeLoggedIn());
        // Expires tokens after login, so the search first meets an expired token; results
        // appearing show that it went through after a refresh.
        host.server.expireAccessTokens();
        search.mSearchEt.setText("news");
        search.searchClick();
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.LIVE);
    }

    private static SearchFragment openSearch(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.right_action_iv));
        SearchFragment search = AppHost.fragment(home, SearchFragment.class);
        // The adapter is null until the fragment sets it up, so the helper waits for it before
        // returning.
        AppHost.idleUntil(() -> search.adapter != null);
        return search;
    }

    /** Searches "news" and waits for its result rows to be drawn. */
    private static void showNewsResults(SearchFragment search) throws InterruptedException {
        search.mSearchEt.setText("news");
        debounce();
        search.searchClick();
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0 && search.adapter.getBox(0).getType() == Box.Type.LIVE);
        inner(search, 0);
    }

    /** Lets the 500 ms typing pause pass on the app's clock. */
    private static void debounce() {
        // 600 ms clears the 500 ms pause with 100 ms to spare, running only main-looper tasks due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The inner list of the result row at {@code position}, once drawn (frames need the app's clock to move). */
    private static RecyclerView inner(SearchFragment search, int position) throws InterruptedException {
        AppHost.idleUntil(() -> {
            // Each poll advances the main looper by 20 ms so that layout and frame callbacks run;
            // without this the nested list would not lay out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = search.mResultRv.findViewHolderForAdapterPosition(position);
            // Both the outer row and its inner list's first item must exist, since the outer row
            // can be bound before its nested list lays out.
            return row != null && ((SearchAdapter.ViewHolder) row).mRecyclerView.findViewHolderForAdapterPosition(0) != null;
        });
        return ((SearchAdapter.ViewHolder) search.mResultRv.findViewHolderForAdapterPosition(position)).mRecyclerView;
    }
}
