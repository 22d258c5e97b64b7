/*
 * Builds the language picker: loadLanguages reads a cached JSON list of languages, keeps the
 * supported ones and may reset a checked "vi" entry. setupViews then hands the result to a
 * LanguageAdapter on the RecyclerView.
 */
package com.seltevo.tv360.ui.intro;

import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.adapter.LanguageAdapter;
import com.seltevo.tv360.network.dto.LanguageInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import base.BaseFragment;
import base.Presenter;

import prefs.AppPrefs;

import locale.LocaleHelper;

import callback.LanguageCodePredicate;
import callback.LanguageInfoPredicate;

public class LanguageFragment extends BaseFragment {
  public static final int DEFAULT_TYPE = 0;

  public LanguageAdapter adapter;

  public List<LanguageInfo> languages = new ArrayList<>();

  @BindView(R.id.rc_language)
  public RecyclerView rcLang;

  @Override
  public final Presenter createPresenter() {
    return null;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_language;
  }

  public final List<LanguageInfo> loadLanguages() {
    List<LanguageInfo> results = new ArrayList<>();

    String json = AppPrefs.getLanguagesJson(getBaseActivity());
    // A missing JSON string, a parse error or a null parse result all give an empty list rather
    // than failing.
    if (json != null) {
      try {
        List<LanguageInfo> parsed = new Gson().fromJson(json, new LanguageListToken().getType());
        results = (parsed != null) ? parsed : new ArrayList<>();
      } catch (Exception e) {
        results = new ArrayList<>();
      }
    }

    List<String> supported = Arrays.asList(LocaleHelper.SUPPORTED_LANGUAGES);

    // Deduplication (by LanguageInfo.equals) and the supported-language filter run only on API 24
    // and up; older devices get the parsed list as is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      results = results.stream()
          .distinct()
          .filter(info -> supported.stream().anyMatch(new LanguageCodePredicate(info)))
          .collect(Collectors.toList());
    }

    for (LanguageInfo info : results) {
      // The reset below also needs API 24, so on older devices no entry is changed.
      if (info.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        boolean hasEnabled = results.stream().anyMatch(new LanguageInfoPredicate(this));
        boolean langSupported = supported.contains(AppPrefs.getDeviceLanguage(getBaseActivity()));

        // Example: a checked "vi" entry, a device language outside the supported list, language
        // mode 1 and no entry matching LanguageInfoPredicate lead to the entry being unchecked and
        // the mode dropping to 0.
        if (!hasEnabled && !langSupported && info.getCode().equalsIgnoreCase("vi") && AppPrefs.getLanguageMode(getBaseActivity()) == 1) {
          info.setChecked(false);
          AppPrefs.setLanguageMode(0, getBaseActivity());
        }
      }
    }

    return results;
  }

  @Override
  public final void setupViews() {
    // Each call rebuilds the list and the adapter from preferences.
    languages = loadLanguages();
    adapter = new LanguageAdapter(getBaseActivity(), languages, new LanguageFragment.LanguageSelectListener() {});
    rcLang.setAdapter(adapter);
  }

  public interface LanguageSelectListener {
  }
}
