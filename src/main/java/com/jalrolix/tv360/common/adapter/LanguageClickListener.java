/*
 * Handles a tap on one row of the language list. The confirmation dialog opens unless the row is
 * already checked and the saved language header matches the selected language; the check mark then
 * moves to that row. The dialog's listener is a LanguageSelector built from the fragment and this
 * position, so the actual language change happens there when the user answers. The position
 * indexes the fragment's languages list, which must line up with the adapter's languages.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.LanguageInfo;
import com.jalrolix.tv360.ui.dialog.LanguageDialog;
import com.jalrolix.tv360.ui.intro.LanguageFragment;

import language.LanguageSelector;

import app.prefs.AppPrefs;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageInfo info;
    public final int position;

    public LanguageClickListener(LanguageAdapter languageAdapter, LanguageInfo languageInfo,
                                 int position) {
        this.adapter = languageAdapter;
        this.info = languageInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A checked row still opens the dialog when the header and the selected language differ,
        // with case ignored. For example, a header "en" against a selection "fr" reopens it.
        if ((!this.info.isChecked()) || !AppPrefs.getLangHeader(this.adapter.context)
                .equalsIgnoreCase(AppPrefs.getLanguageSelected(this.adapter.context))) {
            LanguageFragment.LanguageSelectListenerImpl languageSelect =
                    (LanguageFragment.LanguageSelectListenerImpl) this.adapter.listener;
            LanguageFragment languageFragment = languageSelect.fragment;
            languageFragment.getClass();
            LanguageDialog languageDialog = new LanguageDialog();
            languageDialog.listener = new LanguageSelector(languageFragment, this.position);
            languageFragment.getHostActivity();
            String importantText = languageFragment.getString(R.string.confirm_title);
            // The message is the change-language text, a space, the language's value and a
            // question mark, then the restart notice on a new line.
            String normalText =
                    languageFragment.getString(R.string.change_language) + " " + languageFragment.languages.get(this.position).getValue() + "?" +
                            "\n" + languageFragment.getString(R.string.message_restart_lang);
            languageDialog.title = importantText;
            languageDialog.description = normalText;
            languageDialog.show(languageFragment.getHostActivity().getSupportFragmentManager(),
                    "dialogFragment");
            // The check mark moves before the user answers the dialog. Every item is cleared
            // first, which leaves only this row checked.
            for (LanguageInfo info : this.adapter.languages) {
                info.setChecked(false);
            }
            this.info.setChecked(true);
            this.adapter.getClass();
            this.adapter.notifyDataSetChanged();
        }
    }
}
