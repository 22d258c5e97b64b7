/*
 * Shows the available languages as radio rows, with the row that counts as selected in bold and
 * marked. Which row is marked depends on a boolean preference. When the preference is set, the row
 * whose code matches the stored language header is marked. Otherwise a row must be flagged
 * checked, and the header must also equal the stored selected language. Taps go to a
 * LanguageClickListener built with this adapter, the language and its position.
 */
package com.jalrolix.tv360.common.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.base.BaseActivity;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.network.dto.LanguageInfo;
import com.jalrolix.tv360.ui.intro.LanguageFragment;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<LanguageInfo> languages;
	public LanguageFragment.LanguageSelectListener listener;

	public LanguageAdapter(BaseActivity context, List languages,
						   LanguageFragment.LanguageSelectListener listener) {
		this.context = context;
		this.languages = languages;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both report zero rows, so the adapter can be created
		// before the languages arrive.
		if (languages != null && languages.size() > 0) {
			return languages.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		LanguageInfo info = languages.get(position);
		viewHolder.tvLanguage.setText(info.getValue());
		SharedPreferences settings = AppPrefs.getPrefs(context);
		// If there are no prefs, this falls back to false and takes the checked-flag branch.
		boolean isSpecelCheck = settings != null ? settings.getBoolean("is_specel_check", false) : false;
		// With the preference off, a row is marked only if it is flagged checked and the header
		// equals the stored selected language; if those two values differ, no row is marked.
		if (isSpecelCheck) {
			// The comparison ignores case, so a code "EN" matches a header "en".
			if (info.getCode().equalsIgnoreCase(AppPrefs.getLangHeader(context))) {
				viewHolder.tvLanguage.setTypeface(viewHolder.tvLanguage.getTypeface(), Typeface.BOLD);
				viewHolder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
			}
		} else if (info.isChecked() && (AppPrefs.getLangHeader(context).equalsIgnoreCase(AppPrefs.getLanguageSelected(context)))) {
			viewHolder.tvLanguage.setTypeface(viewHolder.tvLanguage.getTypeface(), Typeface.BOLD);
			viewHolder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
		}
		viewHolder.rootView.setOnClickListener(new LanguageClickListener(this, info, position));
		// Holders are never recycled, so bold text and the selected drawable never reappear on
		// another language's row.
		viewHolder.setIsRecyclable(false);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflation uses the parent's context, while binding uses the stored context for
		// preferences and drawables.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_choose_language, parent, false);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvTitleLanguague)
		public TextView tvLanguage;
		@BindView(R.id.button_radio)
		public ImageView buttonRadio;

		public View rootView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.rootView = itemView;
		}
	}
}
