/*
 * Lists the languages the user can select. loadLanguages reads a JSON list from preferences and
 * builds the supported codes after old-to-new conversions. On API 24 and above it also
 * deduplicates the list, filters it against those codes, and may uncheck one entry on first load.
 * initViews passes the result to a LanguageAdapter shown in the RecyclerView.
 */
package com.jalrolix.tv360.ui.intro;

import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.common.adapter.LanguageAdapter;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.LanguageInfo;

import app.analytics.LanguageUtils;
import app.base.BaseFragment;
import app.base.Presenter;
import app.database.DownloadListFilter;
import app.home.listeners.ContentIdFilter;
import app.prefs.AppPrefs;
import app.related.SelectionFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class LanguageFragment extends BaseFragment {

    public static final int defaultValue = 0;

    /**
     * Returns true if any element passes a DownloadListFilter built from languageInfo; an empty
     * list gives false.
     */
    public static boolean containsLanguage(List<LanguageInfo> languages, LanguageInfo languageInfo) {
        return languages.stream().anyMatch(new DownloadListFilter(languageInfo, 3));
    }

    @BindView(R.id.rc_language)
    public RecyclerView rcLang;

    public interface LanguageSelectListener {
    }

    /** The adapter's listener; it holds this screen for the rows' click handler. */
    public static final class LanguageSelectListenerImpl implements LanguageSelectListener {
        public final LanguageFragment fragment;

        public LanguageSelectListenerImpl(LanguageFragment fragment) {
            this.fragment = fragment;
        }
    }

    public LanguageAdapter adapter;
    /**
     * Starts empty and is replaced in initViews.
     */
    public List<LanguageInfo> languages = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        // The list must be loaded before the adapter is built, because the adapter receives this
        // same list.
        languages = loadLanguages();
        adapter = new LanguageAdapter(getHostActivity(), languages, new LanguageSelectListenerImpl(this));
        rcLang.setAdapter(adapter);
    }

    // Nhận được list ngôn ngữ theo convert lang
    public final List<LanguageInfo> loadLanguages() {
        // A missing preference, unparsable JSON or a null parse result each end in an empty list,
        // never an error.
        List<LanguageInfo> list = new ArrayList<>();
        String langList = AppPrefs.getLanguageSupport(getHostActivity());
        if (langList != null) {
            try {
                list = new Gson().fromJson(langList, new LanguageListTypeToken().getType());
            } catch (Exception ignored) {
            }
        }
        // Gson can return null, for example when the stored JSON is the text null.
        if (list == null) {
            list = new ArrayList<>();
        }
        // trả về danh các ngôn ngữ đang hỗ trợ
        List<String> langSupport = Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES);
        // Each supported code with a conversion is replaced in place by its new code. For example,
        // a conversion from old code A to new code B leaves B in A's slot. set is allowed on the
        // fixed-size list from Arrays.asList, but adding or removing would throw.
        for (AppSettings.LanguageConvert languageConvert : LanguageUtils.getLanguageConverts(getHostActivity())) {
            if (langSupport.contains(languageConvert.getOldLang())) {
                langSupport.set(langSupport.indexOf(languageConvert.getOldLang()), languageConvert.getNewLang());
            }
        }
        // Below API 24 (N) this stream step is skipped, so the list is neither deduplicated nor
        // filtered. distinct relies on LanguageInfo.equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list = list.stream()
                    .distinct() // lấy những ngôn ngữ khác nhau
                    .filter(new ContentIdFilter(langSupport, 1)) // những ngôn ngữ trong id trong danh sách ngôn ngữ support app mới lấy
                    .collect(Collectors.toList());
        }

        // Below API 24 every entry is skipped. Otherwise a checked entry is unchecked only when no
        // entry passes SelectionFilter, the server default language is not supported, its code is
        // "es" ignoring case, and the first-load flag is 1. The flag is then set to 0, so this
        // happens at most once until the flag is set again.
        for (LanguageInfo languageInfo : list) {
            if (!languageInfo.isChecked() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                continue;
            boolean hasLangMatchSelection = list.stream().anyMatch(new SelectionFilter(this, 1));
            boolean isDefaultLang = langSupport.contains(AppPrefs.getDefaultLangServer(getHostActivity()));
            if (!hasLangMatchSelection && !isDefaultLang && languageInfo.getCode().equalsIgnoreCase("es") &&
                    AppPrefs.getCheckGetLangFirst(getHostActivity()) == 1) {
                languageInfo.setChecked(false);
                AppPrefs.setCheckGetLangFirst(0, getHostActivity());
            }
        }
        // This list becomes the fragment's languages field in initViews.
        return list;
    }

}
