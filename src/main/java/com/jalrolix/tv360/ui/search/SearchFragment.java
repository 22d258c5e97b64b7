/*
 * Runs a search screen: typing is debounced by 500 ms, and then, when searchType is "all", shows
 * suggestions for non-blank text or search history for blank text. A submitted search goes to
 * presenter.searchKeyword, and its answer reaches showHomeBox, which resets the paging state and
 * rebuilds the adapter's boxes. For a type-specific search, showHomeBox at once asks for the page
 * at offset 24, and showSearchResults appends each page to box 0, auto-requesting pages until that
 * box holds 24 items. After that, more pages load when the list is scrolled to the bottom. The
 * fields isLoading, hasMore, offset, needsMoreResults and visibleSugesstion carry this state
 * between the presenter callbacks, the text watcher and the scroll listeners.
 */
package com.jalrolix.tv360.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.media.TextOutlines;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.SearchContract;
import search.SearchPresenter;
import search.SearchView;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.text.ReactiveUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.SearchHistory;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view and as the adapter's listener and navigator; initViews wires the
 * adapter to both of those roles.
 */
public class SearchFragment extends BaseFragment<SearchContract, HomeBoxActivity> implements SearchView, RecyclerView.RecyclerListener,
        SearchAdapter.SearchInputListener, SearchAdapter.SearchNavigator {
    /**
     * Index of the adapter box that paged results are appended to.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * "all" shows mixed result boxes with no paging; any other value enables paging and is passed
     * with every request. back() resets it to "all".
     */
    public String searchType;
    public SearchAdapter adapter;
    /**
     * Blocks scroll paging while a request is in flight. It starts true, so no scroll page can be
     * requested before the first showHomeBox.
     */
    public boolean isLoading;
    /**
     * Within this class it is only read, by back(), which puts it back into the input when leaving
     * a type-specific search.
     */
    public String keyword;
    /**
     * Cleared when a search or a page comes back empty; scroll paging stops until showHomeBox sets
     * it again.
     */
    public boolean hasMore;
    @BindView(R.id.layout_container)
    public RelativeLayout layoutContainer;
    @BindView(R.id.search_auto_complete_tv)
    public EditText mSearchEt;

    @BindView(R.id.search_clear_text_iv)
    public ImageView mClearIv;

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mResultRv;

    @BindView(R.id.layout_search_actionbar)
    public View mLayoutSearchActionBar;

    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;

    public SearchFragment() {
        searchType = "all";
        isLoading = true;
        hasMore = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Start index sent with the next searchPage call, in steps of the page size 24. For example,
     * showHomeBox sets it to 24 and requests offset 24; that response raises it to 48, and the
     * next scroll requests 48.
     */
    public int offset = 24;

    @Override
    public void showSearchResults(HomeBox box) {
        // The offset is advanced before the response is checked, so an empty page still moves it
        // forward by 24.
        offset += 24;
        hasMore = true;
        isLoading = false;
        progressBarLoadmore.setVisibility(View.GONE);

        if (box != null && box.getBoxs() != null && box.getBoxs().size() > 0
                && box.getBoxs().get(0).getContents() != null && !box.getBoxs().get(0).getContents().isEmpty()) {
            // Only the first box of the response is used, and it is appended to adapter box 0,
            // which must already exist from showHomeBox.
            adapter.getBox(DEFAULT_INDEX).getContents().addAll(box.getBoxs().get(0).getContents());
            adapter.notifyDataSetChanged();
            // Auto-fill: while box 0 has fewer than 24 items, another page is requested without
            // waiting for a scroll. For example, 10 items plus an 8-item page gives 18, so a
            // request goes out at offset 48; another 10 items gives 28 and ends the auto-fill.
            if (needsMoreResults) {
                if (adapter.getItemCount() != 0
                        && adapter.getBox(DEFAULT_INDEX).getContents() != null
                        && adapter.getBox(DEFAULT_INDEX).getContents().size() < 24) {
                    isLoading = true;
                    presenter.searchPage(mSearchEt.getText().toString(), searchType, 24, offset);
                } else {
                    // At 24 or more items, further pages come only from scrolling to the bottom.
                    needsMoreResults = false;
                }
            }
        } else {
            // An empty or null response, or a first box without contents, ends the auto-fill and
            // stops scroll paging until the next showHomeBox sets hasMore again.
            if (needsMoreResults) {
                needsMoreResults = false;
            }
            hasMore = false;
        }
    }

    /**
     * Set by showHomeBox and cleared once box 0 reaches 24 items or a page comes back empty.
     */
    public boolean needsMoreResults = false;

    @Override
    public void showHomeBox(HomeBox box) {
        hasMore = true;
        isLoading = false;
        // The list is cleared before repopulating, so old suggestion or history rows disappear
        // even when the response is empty.
        mResultRv.removeAllViews();
        adapter.boxes.clear();
        adapter.notifyDataSetChanged();

        needsMoreResults = true;
        // The first 24 results count as delivered by this response, so the next page starts at 24.
        offset = 0;
        if (box != null && box.getBoxs() != null && box.getBoxs().size() != 0) {
            offset += 24;
            // For a type-specific search, empty boxes are kept so that box 0 exists to append to,
            // and the second page is requested right away with the progress bar shown.
            if (!searchType.equals("all")) {
                isLoading = true;
                progressBarLoadmore.setVisibility(View.VISIBLE);
                adapter.boxes.clear();
                adapter.boxes.addAll(box.getBoxs());
                presenter.searchPage(mSearchEt.getText().toString(), searchType, 24, offset);
            } else {
                adapter.boxes.clear();
                // For "all", empty boxes are dropped and no page is requested; the scroll
                // listeners also skip "all".
                List<Box> nonEmptyBoxs = Box.removeEmptyBoxes(box.getBoxs());
                if (nonEmptyBoxs != null) {
                    adapter.boxes.addAll(nonEmptyBoxs);
                }
            }
        } else {
            // With no boxes, a toast is shown and hasMore, which was set to true above, is turned
            // off again.
            DialogUtils.showCenteredToast(getHostActivity(), getString(R.string.msg_search_no_result_txt));
            hasMore = false;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getHostActivity())) {
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 1);
            mResultRv.setLayoutManager(gridManager);

            mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Load the next page once the list is scrolled to the bottom
                    if (!recyclerView.canScrollVertically(1)
                            && newState == RecyclerView.SCROLL_STATE_IDLE
                            && !isLoading
                            && hasMore == true) {
                        // isLoading is set before the request, so further idle events at the
                        // bottom cannot repeat it until showSearchResults or onLoadFailed clears
                        // the flag.
                        if (adapter != null
                                && !searchType.equals("all")) {
                            isLoading = true;
                            progressBarLoadmore.setVisibility(View.VISIBLE);
                            if (!searchType.equals("all")) {
                                presenter.searchPage(mSearchEt.getText().toString(), searchType, 24, offset);
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onLoadFailed(String cateId, String kw) {
        progressBarLoadmore.setVisibility(View.GONE);
        isLoading = false;
        super.onLoadFailed(cateId, kw);
    }

    /**
     * Created on the first text change and reused afterwards, so a pending debounce callback can
     * be removed.
     */
    public Handler searchHandler;

    @Override
    public void onHistoryRemoved(SearchHistory box) {
        Box newBox;
        List<Box> boxs = new ArrayList<>();
        if (box != null) {
            if (box.getId().equals("search_his") && box.getContent() != null && box.getContent().size() > 0) {
                newBox = new Box();
                newBox.setId(box.getId());
                newBox.setName(box.getName());
                newBox.setType(Box.Type.HISTORY);
                newBox.setListHistory(box.getContent());
                boxs.add(newBox);
            }

            if (topBox != null) {
                boxs.add(topBox);
            }

            if (boxs.size() > 0) {
                mResultRv.removeAllViews();
                adapter.boxes.clear();
                adapter.boxes.addAll(boxs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cached by showHistory so that onHistoryRemoved can show it again without refetching.
     */
    public Box topBox;

    @Override
    public void showHistory(List<SearchHistory> histories) {
        if (histories != null && histories.size() > 0) {
            Box newBox;
            List<Box> boxs = new ArrayList<>();
            for (SearchHistory box : histories) {
                if (box.getId().equals("search_his") && box.getContent() != null && box.getContent().size() > 0) {
                    newBox = new Box();
                    newBox.setId(box.getId());
                    newBox.setName(box.getName());
                    newBox.setType(Box.Type.HISTORY);
                    newBox.setListHistory(box.getContent());
                    boxs.add(newBox);
                    break;
                }
            }
            for (SearchHistory box : histories) {
                if (box.getId().equals("search_top") && box.getContent() != null && box.getContent().size() > 0) {
                    topBox = new Box();
                    topBox.setId(box.getId());
                    topBox.setName(box.getName());
                    topBox.setType(Box.Type.TOP);
                    topBox.setListHistory(box.getContent());
                    boxs.add(topBox);
                    break;
                }
            }

            if (boxs.size() > 0) {
                mResultRv.removeAllViews();
                adapter.boxes.clear();
                adapter.boxes.addAll(boxs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.back_iv)
    public void back() {
        if (searchType.equals("all")) {
            String key = mSearchEt.getText().toString();
            if (key == null || ReactiveUtils.isNullOrBlank(key)) {
                getHostActivity().onBackPressed();
                return;
            }
            mSearchEt.setText("");
        } else {
            searchType = "all";
            mSearchEt.setText(keyword);
            if (adapter != null)
                adapter.showSeeAll = true;
            doSearch();
        }
    }

    @OnClick(R.id.search_clear_text_iv)
    public void clearTextSearch() {
        mSearchEt.setText("");
    }

    /**
     * Text last sent for suggestions; it is stamped on each suggestion through setQuerrySuggest.
     */
    public String query;

    /**
     * Shows the suggestion list for the typed keyword.
     * @param kw
     * @param suggestions
     */
    @Override
    public void showSuggestions(String kw, List<Content> suggestions) {
        // Ignore suggestions that arrive after a search has been started
        if(!visibleSugesstion) return;

        // Clearing first means an empty or null suggestion list leaves the screen blank.
        mResultRv.removeAllViews();
        adapter.boxes.clear();
        adapter.notifyDataSetChanged();

        if (suggestions != null && suggestions.size() > 0) {

            if (query != null) {
                for (Content c : suggestions) {
                    c.setQuerrySuggest(query);
                }
            }

            List<Box> boxs = new ArrayList<>();
            Box box = new Box();
            box.setId("");
            box.setName("");
            box.setType(Box.Type.SUGGESTION);
            box.setContents(suggestions);
            boxs.add(box);

            adapter.boxes.clear();
            List<Box> nonEmptyBoxs = Box.removeEmptyBoxes(boxs);
            if (nonEmptyBoxs != null) {
                adapter.boxes.addAll(nonEmptyBoxs);
            }
            // Stored on the adapter together with the single SUGGESTION box.
            adapter.keyword = kw;

        }
        adapter.notifyDataSetChanged();
    }

    @OnTextChanged(R.id.search_auto_complete_tv)
    public void onTextChanged() {
        visibleSugesstion = true;

        if(TextOutlines.isBlank(mSearchEt)) mClearIv.setVisibility(View.GONE);
        else mClearIv.setVisibility(View.VISIBLE);

        // A one-shot flag: the next text change submits the search immediately instead of
        // debouncing.
        if(searchPending){
            searchPending = false;
            searchClick();
            return;
        }

        // Removing the pending callback means only the last keystroke within 500 ms triggers a
        // request. For example, typing "abc" quickly sends one request, 500 ms after the "c".
        if (searchHandler != null) {
            searchHandler.removeCallbacks(searchRunnable);
        } else {
            searchHandler = new Handler();
        }

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // In "all" mode, non-blank text fetches suggestions and blank text reloads the
                // history; other types rerun the full search on each debounced edit.
                if (searchType.equals("all")) {
                    if(mSearchEt != null && !TextOutlines.isBlank(mSearchEt)) {
                        fetchSuggestions();
                    }
                    else {
                        // load history
                        presenter.getHistory();
                    }

                } else {
                    doSearch();
                }
            }
        };

        // Debounce typing before querying
        searchHandler.postDelayed(searchRunnable, 500);
    }

    /**
     * True after any text change and false once a search is submitted; showSuggestions drops
     * responses while it is false.
     */
    public boolean visibleSugesstion = false;
    @Override
    public SearchContract createPresenter() {
        return new SearchPresenter(this);
    }
    @OnClick(R.id.search_tv)
    public void searchClick() {

        String key = mSearchEt.getText().toString();
        if (key == null || ReactiveUtils.isNullOrBlank(key) || key.length() <=2) {
            Toast.makeText(getHostActivity(),getHostActivity().getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
        }  else {
            doSearch();
            mResultRv.setVisibility(View.VISIBLE);
            getHostActivity().hideKeyboard();
        }
    }

    /**
     * Repeats the length check because back, the voice result and the debounced runnable call it
     * directly.
     */
    public void doSearch() {

        String key = mSearchEt.getText().toString();
        if (key == null || ReactiveUtils.isNullOrBlank(key) || key.length() <= 2) {
            Toast.makeText(getHostActivity(),getHostActivity().getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
        }  else {
            // Clearing this before the request stops suggestions that arrive late from replacing
            // the results.
            visibleSugesstion = false;
            presenter.searchKeyword(mSearchEt.getText().toString(), searchType);
        }
    }

    @OnEditorAction(R.id.search_auto_complete_tv)
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = mSearchEt.getText().toString();
            if (key == null || ReactiveUtils.isNullOrBlank(key) || key.length() <=2) {
                Toast.makeText(getHostActivity(),getHostActivity().getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
            }  else {
                doSearch();
                mResultRv.setVisibility(View.VISIBLE);
                getHostActivity().hideKeyboard();

                return true;
            }
        }
        return false;
    }

    /**
     * Replaced on each text change; the previous one is removed from searchHandler first.
     */
    public Runnable searchRunnable;
    @OnClick(R.id.search_auto_complete_tv)
    public void onEditTextFocus() {
        fetchSuggestions();
    }

    public void fetchSuggestions(){
        query = mSearchEt.getText().toString();
        // Blank or whitespace-only text sends nothing.
        if (query != null && query.trim().length() >= 1) {
            presenter.loadSuggestions(query);
        }
    }

    public boolean searchPending = false;
    /**
     * Read from the fragment arguments in initViews; onDestroy uses it to choose whether the
     * host's draggable view is shown.
     */
    public boolean fromHome = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 matches the request code used in onVoiceSearchClick.
        if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK && null != data) {

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Uses the first recognised phrase, since at most one result is requested. The
                // setText also fires onTextChanged before doSearch runs.
                mSearchEt.setText(result.get(0));
                doSearch();
            } else {
                Toast.makeText(getHostActivity(), getString(R.string.not_understand_voice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard, then restores the host's draggable view only when the screen was
        // opened from home.
        getHostActivity().hideKeyboard();
        if (fromHome) {
            getHostActivity().setDraggableVisible(true);
        } else {
            getHostActivity().setDraggableVisible(false);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void initViews() {

        adapter = new SearchAdapter(getHostActivity());
        adapter.searchInputListener = this;
        adapter.searchNavigator = this;
        adapter.showSeeAll = true;

        mResultRv.setClipToPadding(false);
        // Clipping is disabled and a fixed size is declared on the result list.
        mResultRv.setHasFixedSize(true);

        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 1);

        mResultRv.setLayoutManager(gridManager);

        mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoading
                        && hasMore == true) {
                    // Same paging rule as onConfigurationChanged: only type-specific searches
                    // page, and the flag is set before the request.
                    if (adapter != null
                            && !searchType.equals("all")) {
                        isLoading = true;
                        progressBarLoadmore.setVisibility(View.VISIBLE);
                        if (!searchType.equals("all")) {
                            presenter.searchPage(mSearchEt.getText().toString(), searchType, 24, offset);
                        }
                    }

                }
            }
        });

        mResultRv.setRecyclerListener(this);
        mResultRv.setAdapter(adapter);

        // Initial layout behavior
        mLayoutSearchActionBar.setVisibility(View.VISIBLE);
        mResultRv.setVisibility(View.VISIBLE);

        // The host's top bar is hidden while this screen is open.
        getHostActivity().mTopBarView.setVisibility(View.GONE);

        mSearchEt.clearComposingText();
        // Turns off keyboard text suggestions, so only this screen's own suggestions appear.
        mSearchEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fromHome = getArguments().getBoolean("search_from_home");

        // The keyboard is opened after 500 ms, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostActivity().showKeyboard(mSearchEt);
            }
        }, 500);

        // History is requested at startup so the empty screen shows recent and top searches.
        presenter.getHistory();

        // Touching outside the input hides the keyboard and clears focus
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getHostActivity().hideKeyboard();

                View view = getHostActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }

                // Returning true consumes the touch after hiding the keyboard and clearing focus.
                return true;
            }
        });

        // A second listener hides the keyboard when the list scrolls down (dy > 0).
        mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    getHostActivity().hideKeyboard();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's draggable view stays hidden while this screen is shown; onHiddenChanged does
        // the same when the fragment becomes visible again.
        getHostActivity().setDraggableVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            getHostActivity().setDraggableVisible(false);
        }
    }

    @OnClick(R.id.voice_search_btn)
    public void onVoiceSearchClick() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale("vi").toString());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_placeholder));
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 300);
        try {
            startActivityForResult(intent, 512);
        } catch (Exception e) {
            Toast.makeText(getHostActivity(),getString(R.string.general_error_message),Toast.LENGTH_SHORT).show();
        }
    }
}
