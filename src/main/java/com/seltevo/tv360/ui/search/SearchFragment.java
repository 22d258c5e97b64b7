/*
 * Drives a search screen whose results list is rebuilt from presenter callbacks. Each text edit is
 * debounced by 500 ms. After that pause, an "all" scope asks for suggestions, or for history when
 * the field is empty, and any other scope runs a full search. Search, history and suggestion
 * replies each replace the adapter's boxes. In a non-"all" scope, results then arrive in pages of
 * 24 that are appended to the first box. The isLoading, hasMore, autoPaging and pageOffset fields
 * are shared between the scroll listeners and the page callbacks. They control when the next page
 * is requested. Voice input comes back through onActivityResult and then runs the same search
 * path.
 */
package com.seltevo.tv360.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.media.ListOutlines;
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

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.network.dto.SearchHistory;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import h.BaseFragment;
import h.Presenter;

import j1.SearchPresenter;
import j1.SearchView;
import j1.SearchPresenterImpl;

import o.DeviceUtils;
import o.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for the presenter built in createPresenter. The presenter answers through the
 * on*Loaded, onSearchResult, onMoreResults and onLoadFailed callbacks, and the adapter reports
 * keyword and search requests back through the listeners set in setupViews.
 */
public class SearchFragment extends BaseFragment implements SearchView, RecyclerView.RecyclerListener, SearchAdapter.KeywordListener, SearchAdapter.SearchRequestListener {
    @BindView(R.id.search_auto_complete_tv)
    public EditText mSearchEt;

    @BindView(R.id.search_clear_text_iv)
    public ImageView mClearIv;

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mResultRv;

    @BindView(R.id.layout_container)
    public RelativeLayout layoutContainer;

    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.layout_search_actionbar)
    public View mLayoutSearchActionBar;

    public SearchAdapter adapter;
    public static final int INITIAL_STATE = 0;
    /**
     * "all" shows mixed result boxes and suggestions and never pages. Any other value turns on
     * page loading, and debounced typing then runs a full search instead of suggestions; back()
     * returns the scope to "all".
     */
    public String searchScope = "all";
    /**
     * Starts true so the load-more listener cannot request a page before the first search result
     * arrives and clears it.
     */
    public boolean isLoading = true;
    /**
     * Cleared when a search finds nothing or when a page reply brings no contents, which stops
     * scroll-triggered loads.
     */
    public boolean hasMore = true;
    /**
     * Set by each new search so onMoreResults keeps fetching pages while the first box holds fewer
     * than 24 items.
     */
    public boolean autoPaging = false;
    public boolean searchImmediately = false;
    public boolean fromHome = false;
    /**
     * Item offset passed to loadPage. onSearchResult resets it to 0 and each page reply adds 24,
     * so requests go out at offsets 0, 24, 48 and so on.
     */
    public int pageOffset = 24;
    /**
     * Last text sent for suggestions; onSuggestionsLoaded stamps it onto every suggestion item.
     */
    public String queryText;
    /**
     * Restored into the field when back() leaves a narrowed scope.
     */
    public String savedKeyword;
    /**
     * Set true on every text change and false when a search is submitted, so suggestions arriving
     * after a search are dropped.
     */
    public boolean suggestEnabled = false;

    /**
     * Pending debounce task and the handler it is posted on; both are reused so each new keystroke
     * can cancel the previous task.
     */
    public Runnable searchRunnable;
    public Handler searchHandler;
    /**
     * Kept from the history list so onHistoryLoaded can show the top box again without refetching
     * it.
     */
    public Box topBox;

    public void requestSuggestions() {
        queryText = mSearchEt.getText().toString();
        // Whitespace-only text such as "  " trims to length 0 and sends no request.
        if (queryText != null && queryText.trim().length() >= 1) {
            ((SearchPresenter) presenter).loadSuggestions(queryText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 is the request code used in onVoiceSearchClick. setText fires onTextChanged, which
        // schedules a debounced task, and performSearch then clears suggestEnabled, so suggestions
        // from that task are ignored.
        if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                mSearchEt.setText(result.get(0));
                performSearch();
            } else {
                Toast.makeText(getBaseActivity(), getString(R.string.not_understand_voice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchMode();
    }

    private void switchMode() {
        // Only tablets are affected: the list gets a fresh single-column grid and another
        // load-more listener with the same conditions as the one in setupViews.
        if (DeviceUtils.isTablet(getBaseActivity())) {
            int column;
            column = 1;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), column);
            mResultRv.setLayoutManager(gridLayoutManager);
            mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Loads only when the list cannot scroll further down, scrolling has settled,
                    // no request is in flight, more pages are expected and the scope is not "all".
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && hasMore && adapter != null && !searchScope.equals("all")) {
                        isLoading = true;
                        progressBarLoadmore.setVisibility(View.VISIBLE);
                        if (!searchScope.equals("all"))
                            ((SearchPresenter) presenter).loadPage(mSearchEt.getText().toString(), searchScope, 24, pageOffset);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    @OnClick(R.id.search_clear_text_iv)
    public void clearTextSearch() {
        mSearchEt.setText("");
    }

    @Override
    public Presenter createPresenter() {
        return new SearchPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // close keyboard
        ((HomeBoxActivity) getBaseActivity()).hideKeyboard();

        // The boolean passed to updateBottomNavigation is simply fromHome, which setupViews read
        // from the "search_from_home" argument.
        if (fromHome) {
            ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(true);
        } else {
            ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it passes false, just as onResume does.
        if (!hidden) {
            ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(false);
        }
    }

    @Override
    public void onHistoryListLoaded(List<SearchHistory> list) {
        // Builds at most two boxes, history first and then top. Only the first "search_his" entry
        // and the first "search_top" entry with non-empty content are used.
        List<Box> boxes = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (SearchHistory hist : list) {
                if (hist.getId().equals("search_his")) {
                    if (hist.getContent() != null) {
                        if (hist.getContent().size() > 0) {
                            Box box = new Box();
                            box.setId(hist.getId());
                            box.setName(hist.getName());
                            box.setType(Box.Type.HISTORY);
                            box.setListHistory(hist.getContent());
                            boxes.add(box);
                            break;
                        }
                    }
                }
            }

            for (SearchHistory hist : list) {
                if (hist.getId().equals("search_top")) {
                    if (hist.getContent() != null) {
                        if (hist.getContent().size() > 0) {
                            // The top box is also stored in the field so a later single-history
                            // reply can reuse it.
                            topBox = new Box();
                            topBox.setId(hist.getId());
                            topBox.setName(hist.getName());
                            topBox.setType(Box.Type.TOP);
                            topBox.setListHistory(hist.getContent());
                            boxes.add(topBox);
                            break;
                        }
                    }
                }
            }

            // With no usable entry, or with a null or empty list, the adapter is left as it was,
            // so current results stay on screen.
            if (boxes.size() > 0) {
                mResultRv.removeAllViews();
                adapter.boxes.clear();
                adapter.boxes.addAll(boxes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHistoryLoaded(SearchHistory item) {
        List<Box> boxes = new ArrayList<>();
        if (item != null) {
            // Any other id adds no history box, but a stored topBox is still shown.
            if (item.getId().equals("search_his")) {
                if (item.getContent() != null) {
                    if (item.getContent().size() > 0) {
                        Box box = new Box();
                        box.setId(item.getId());
                        box.setName(item.getName());
                        box.setType(Box.Type.HISTORY);
                        box.setListHistory(item.getContent());
                        boxes.add(box);
                    }
                }
            }

            if (topBox != null) {
                boxes.add(topBox);
            }

            if (boxes.size() > 0) {
                mResultRv.removeAllViews();
                adapter.boxes.clear();
                adapter.boxes.addAll(boxes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every new result resets paging: loading is cleared, more pages are assumed, autoPaging
     * starts and the offset goes back to 0.
     */
    @Override
    public void onSearchResult(HomeBox box) {
        hasMore = true;
        isLoading = false;
        mResultRv.removeAllViews();
        adapter.boxes.clear();
        adapter.notifyDataSetChanged();
        autoPaging = true;

        pageOffset = 0;
        if (box != null && box.getBoxs() != null && box.getBoxs().size() != 0) {
            // In a narrowed scope the returned boxes are kept but the first box's contents are
            // emptied. The contents then come from a page request at offset 0 and are appended in
            // onMoreResults; isLoading stays true meanwhile, which blocks scroll loads.
            if (!searchScope.equals("all")) {
                this.isLoading = true;
                progressBarLoadmore.setVisibility(View.VISIBLE);
                List<Content> contents = new ArrayList<>();
                Box b = box.getBoxs().get(0);
                b.setContents(contents);
                adapter.boxes.clear();
                adapter.boxes.addAll(box.getBoxs());
                ((SearchPresenter) presenter).loadPage(mSearchEt.getText().toString(), searchScope, 24, pageOffset);
            } else {
                adapter.boxes.clear();
                // In the "all" scope the boxes are shown as returned, after removeEmptyBoxes, with
                // no paging.
                List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(box.getBoxs());
                if (nonEmptyBoxes != null) {
                    adapter.boxes.addAll(nonEmptyBoxes);
                }
            }
        } else {
            // show dialog no result
            DialogHelper.showMessage(getBaseActivity(), getString(R.string.msg_search_no_result_txt));
            // With nothing found, scroll-triggered loads stop until the next search.
            hasMore = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreResults(HomeBox result) {
        // The offset advances before the reply is checked, so an empty reply also moves it on. For
        // example, a reply to offset 0 sets it to 24.
        pageOffset += 24;
        hasMore = true;
        isLoading = false;
        progressBarLoadmore.setVisibility(View.GONE);
        List<Content> contents;
        // Any non-empty reply keeps hasMore true. A null or empty reply, or a first box without
        // contents, stops paging.
        if (result != null && result.getBoxs() != null && result.getBoxs().size() > 0
                && result.getBoxs().get(0).getContents() != null && !result.getBoxs().get(0).getContents().isEmpty()) {
            contents = result.getBoxs().get(0).getContents();
            // New contents are appended to adapter box 0, which onSearchResult set up with an
            // empty list.
            adapter.getBox(0).getContents().addAll(contents);
            adapter.notifyDataSetChanged();
            if (autoPaging) {
                // Fills a short first page. If 10 items arrive, 10 < 24 and offset 24 is requested
                // next; once box 0 holds 24 or more items, autoPaging turns off and later pages
                // wait for scrolling.
                if (adapter.getItemCount() != 0 && (adapter.getBox(0).getContents() != null) && (adapter.getBox(0).getContents().size() < 24)) {
                    isLoading = true;
                    ((SearchPresenter) presenter).loadPage(mSearchEt.getText().toString(), searchScope, 24, pageOffset);
                } else {
                    autoPaging = false;
                }
            }

        } else {
            if (autoPaging) {
                autoPaging = false;
            }
            hasMore = false;
        }
    }

    @Override
    public void onSuggestionsLoaded(String type, List list) {
        // Skipped once a search has been submitted, so a late suggestion reply cannot replace
        // search results.
        if (!suggestEnabled) return;
        // The list is cleared even when the reply is empty, so stale suggestions disappear.
        mResultRv.removeAllViews();
        adapter.boxes.clear();
        adapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            if (queryText != null) {
                for (Object obj : list) {
                    // Every element must be a Content, or the cast throws.
                    Content item = (Content) obj;
                    item.setQuerrySuggest(queryText);
                }
            }

            // All suggestions are wrapped in one SUGGESTION box with blank id and name.
            List<Box> boxes = new ArrayList<>();
            Box box = new Box();
            box.setId("");
            box.setName("");
            box.setType(Box.Type.SUGGESTION);
            box.setContents(list);
            boxes.add(box);

            adapter.boxes.clear();
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            if (nonEmptyBoxes != null) {
                adapter.boxes.addAll(nonEmptyBoxes);
            }
            // The adapter's content type is updated only for non-empty replies.
            adapter.contentType = type;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void setupViews() {
        // The adapter reports keyword taps and search requests back to this fragment through the
        // two listeners.
        adapter = new SearchAdapter(getBaseActivity());
        adapter.keywordListener = this;
        adapter.searchRequestListener = this;
        adapter.horizontal = true;
        mResultRv.setClipToPadding(false);
        mResultRv.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mResultRv.setLayoutManager(gridLayoutManager);
        // Load-more listener; see the same condition in switchMode.
        mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && hasMore && adapter != null && !searchScope.equals("all")) {
                    isLoading = true;
                    progressBarLoadmore.setVisibility(View.VISIBLE);
                    if (!searchScope.equals("all"))
                        ((SearchPresenter) presenter).loadPage(mSearchEt.getText().toString(), searchScope, 24, pageOffset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mResultRv.setRecyclerListener(this);
        mResultRv.setAdapter(adapter);
        mLayoutSearchActionBar.setVisibility(View.VISIBLE);
        mResultRv.setVisibility(View.VISIBLE);
        ((HomeBoxActivity) getBaseActivity()).mTopBarView.setVisibility(View.GONE);
        mSearchEt.clearComposingText();
        mSearchEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Reads the "search_from_home" argument through getArguments(), so the fragment must be
        // created with an arguments bundle.
        fromHome = getArguments().getBoolean("search_from_home");

        // show keyboard
        Handler handler = new Handler();
        // The keyboard is shown after a 500 ms delay rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBaseActivity().showKeyboard(mSearchEt);
            }
        }, 500);

        ((SearchPresenter) presenter).getHistory();

        // event on layout search
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getBaseActivity().hideKeyboard();

                // clear focus edittext
                View act = getBaseActivity().getCurrentFocus();
                if (act != null) {
                    act.clearFocus();
                }
                return true;
            }
        });

        // A second scroll listener hides the keyboard whenever the list moves down (dy > 0).
        mResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) getBaseActivity().hideKeyboard();
            }
        });
    }

    @OnClick(R.id.search_done_tv)
    public void searchClick() {
        String keyword = mSearchEt.getText().toString();
        // Requires more than 2 characters, so "ab" gets a toast and "abc" searches. The same check
        // as in performSearch is repeated here, so the list is shown and the keyboard hidden only
        // when the search goes ahead.
        if (keyword != null && (!com.useinsider.insider.StringOutlines.isEmpty(keyword)) && keyword.length() > 2) {
            performSearch();
            mResultRv.setVisibility(View.VISIBLE);
            ((HomeBoxActivity) getBaseActivity()).hideKeyboard();
        } else {
            Toast.makeText(getBaseActivity(), ((HomeBoxActivity) getBaseActivity()).getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
        }
    }

    @OnTextChanged(R.id.search_auto_complete_tv)
    public void onTextChanged() {
        suggestEnabled = true;
        if (ListOutlines.u(mSearchEt)) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
        // When set, the flag is used once: the next edit searches at once instead of debouncing.
        if (searchImmediately) {
            searchImmediately = false;
            searchClick();
        } else {
            // Each keystroke cancels the pending task and posts a new one 500 ms later. Typing
            // "abc" quickly therefore runs the task once, with "abc".
            if (searchHandler != null) {
                searchHandler.removeCallbacks(searchRunnable);
            } else {
                searchHandler = new Handler();
            }
            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    if (searchScope.equals("all")) {
                        // In the "all" scope an emptied field brings the history back instead of
                        // suggestions.
                        if (mSearchEt != null && !ListOutlines.u(mSearchEt)) {
                            requestSuggestions();
                        } else {
                            ((SearchPresenter) presenter).getHistory();
                        }
                    } else {
                        performSearch();
                    }
                }
            };
            searchHandler.postDelayed(searchRunnable, 500);
        }
    }

    @OnClick(R.id.search_voice_iv)
    public void onVoiceSearchClick() {
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for Vietnamese free-form recognition with a single result; the answer arrives in
        // onActivityResult with code 512.
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale("vi"));
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_placeholder));
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 300);
        try {
            // startActivityForResult throws when no activity handles the recognize intent; the
            // catch turns that into a toast.
            startActivityForResult(speechIntent, 512);
        } catch (Exception e) {
            Toast.makeText(getBaseActivity(), getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    public void performSearch() {
        String keyword = mSearchEt.getText().toString();
        if (keyword != null && (!com.useinsider.insider.StringOutlines.isEmpty(keyword)) && keyword.length() > 2) {
            // Cleared before the request so suggestions still in flight are ignored when they
            // return.
            suggestEnabled = false;
            ((SearchPresenter) presenter).search(mSearchEt.getText().toString(), searchScope);
        } else {
            Toast.makeText(getBaseActivity(), ((HomeBoxActivity) getBaseActivity()).getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    @OnEditorAction(R.id.search_auto_complete_tv)
    public boolean onEditorAction(int actionId) {
        switch (actionId) {
            // Only the IME search action is handled. A keyword of 2 characters or fewer returns
            // false, so the key event is not consumed.
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = mSearchEt.getText().toString();
                if (keyword != null && (!com.useinsider.insider.StringOutlines.isEmpty(keyword)) && keyword.length() > 2) {
                    performSearch();
                    mResultRv.setVisibility(View.VISIBLE);
                    ((HomeBoxActivity) getBaseActivity()).hideKeyboard();
                } else {
                    Toast.makeText(getBaseActivity(), ((HomeBoxActivity) getBaseActivity()).getResources().getString(R.string.keyword_length_require), Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            default:
                // Return false; let other handlers receive this event.
                return false;
        }

        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeBoxActivity) getBaseActivity()).updateBottomNavigation(false);
    }

    @OnClick(R.id.icon_back_iv)
    public void back() {
        // In the "all" scope, back with an empty field leaves the screen. With text present it
        // clears the field, which through onTextChanged reloads the history after the debounce.
        if (searchScope.equals("all")) {
            String keyword = mSearchEt.getText().toString();
            if (keyword == null || com.useinsider.insider.StringOutlines.isEmpty(keyword)) {
                ((HomeBoxActivity) getBaseActivity()).onBackPressed();
            } else {
                mSearchEt.setText("");
            }
        } else {
            // In a narrowed scope it returns to "all", restores the saved keyword and horizontal
            // layout, and repeats the search.
            searchScope = "all";
            mSearchEt.setText(savedKeyword);
            if (adapter != null) {
                adapter.horizontal = true;
            }
            performSearch();
        }
    }

    @OnClick(R.id.search_auto_complete_tv)
    public void onEditTextFocus() {
        // Tapping the field asks again for suggestions for its current text.
        requestSuggestions();
    }

    @Override
    public void onLoadFailed(String message, String msg) {
        // Hides the page spinner and clears isLoading so scrolling can retry the page request.
        progressBarLoadmore.setVisibility(View.GONE);
        isLoading = false;
        super.onLoadFailed(message, msg);
    }
}
