/*
 * Connects FilmPartsFragment's layout to its fields and click handlers. The constructor looks up
 * each required view in the source tree and assigns the ones the fragment keeps. It also attaches
 * debounced click listeners for like, share and expand. The three clickable views are held in
 * fields so that unbind can detach their listeners after it clears the fragment's view fields.
 */
package com.seltevo.tv360.filmdetail.fragment.part;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;

public class FilmPartsFragment_ViewBinding implements Unbinder {
	public FilmPartsFragment target;

	public View likeView;

	public View shareView;

	public View expandView;

	@UiThread
	public FilmPartsFragment_ViewBinding(final FilmPartsFragment target, View source) {
		this.target = target;

		View view;
		target.mPartsRv = Utils.findRequiredViewAsType(source, R.id.film_detail_part_rv, "field 'mPartsRv'", RecyclerView.class);
		target.mRelatedRv = Utils.findRequiredViewAsType(source, R.id.film_detail_related_rv, "field 'mRelatedRv'", RecyclerView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_content_title, "field 'mTitleTv'", TextView.class);
		// Lookups whose result is not stored still check that the view exists and has the stated
		// type. The layout must contain every one of them, or binding fails before the fragment
		// sees any field.
		Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvShortDes, "field 'mShortDesTv'", TextView.class);
		target.mFullDesTv = Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvFullDes, "field 'mFullDesTv'", FontTextView.class);
		Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvViewCount, "field 'mViewCountTv'", TextView.class);
		Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvActor, "field 'mActorTv'", TextView.class);
		Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvCountry, "field 'mCountryTv'", TextView.class);
		Utils.findRequiredViewAsType(source, R.id.film_detail_number_of_view, "field 'mPlayCb'", CheckBox.class);
		// The like view is fetched as a plain View and then checked as a CheckBox by castView. Its
		// message names both the field and the method, so a missing view reports both uses.
		view = Utils.findRequiredView(source, R.id.film_detail_thumb_up_down, "field 'mLikeCb' and method 'buttonLikeClicked'");
		Utils.castView(view, R.id.film_detail_thumb_up_down, "field 'mLikeCb'", CheckBox.class);
		likeView = view;
		// DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a
		// quick double tap calls buttonLikeClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.buttonLikeClicked();
			}
		});
		Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_part_list_tv, "field 'mPartsTitleTv'", TextView.class);
		Utils.findRequiredViewAsType(source, R.id.film_detail_country_label, "field 'mCountryLabel'", TextView.class);
		target.lnActorGroup = Utils.findRequiredViewAsType(source, R.id.film_detail_actor_group, "field 'lnActorGroup'", LinearLayout.class);
		target.lnCountryGroup = Utils.findRequiredViewAsType(source, R.id.film_detail_country_group, "field 'lnCountryGroup'", LinearLayout.class);
		Utils.findRequiredViewAsType(source, R.id.film_detail_actor_label, "field 'mActorLabel'", TextView.class);
		target.imgExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'imgExpand'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ivShare, "field 'imgShare' and method 'onShareClick'");
		Utils.castView(view, R.id.ivShare, "field 'imgShare'", ImageView.class);
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onShareClick();
			}
		});
		target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
		// tvLine is declared as a plain View, so no type check is made for it.
		target. tvLine = Utils.findRequiredView(source, R.id.fragment_film_detail_tv_line, "field 'tvLine'");
		// The expand header has no field on the fragment, and only its click handler is bound.
		view = Utils.findRequiredView(source, R.id.layout_header_bottom_film, "method 'onClickExpand'");
		expandView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickExpand();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FilmPartsFragment target = this.target;
		// A second unbind throws because target is already null. Clearing this.target first marks
		// the binding as spent before the fragment's fields are reset.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPartsRv = null;
		target.mRelatedRv = null;
		target.mTitleTv = null;
		target.mFullDesTv = null;
		target.lnActorGroup = null;
		target.lnCountryGroup = null;
		target.imgExpand = null;
		target.nestedScrollView = null;
		target.tvLine = null;

		// Removing the listeners drops their anonymous classes, which hold the fragment through
		// the captured target.
		likeView.setOnClickListener(null);
		likeView = null;
		shareView.setOnClickListener(null);
		shareView = null;
		expandView.setOnClickListener(null);
		expandView = null;
	}
}
