/*
 * Links FilmPartsFragment to its inflated layout. The constructor assigns the fragment's view
 * fields and checks that several other views exist with the expected type. It also attaches
 * debounced listeners for the like, share and expand actions. Any missing or mistyped view throws
 * during construction, so the layout must contain every id looked up here. unbind reverses this
 * work: it nulls the fields and detaches the listeners, and it may be called only once.
 */
package com.jalrolix.tv360.filmdetail.fragment.part;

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
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;

public class FilmPartsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    public FilmPartsFragment target;

    /**
     * Kept so unbind can remove the listeners attached to these views.
     */
    public View expandView;
    public View shareView;
    public View likeView;

    @UiThread
    public FilmPartsFragment_ViewBinding(final FilmPartsFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or of another type; the quoted text names the field in that
        // error.
        target.mPartsRv = Utils.findRequiredViewAsType(source, R.id.film_detail_part_rv, "field 'mPartsRv'", RecyclerView.class);
        target.mRelatedRv = Utils.findRequiredViewAsType(source, R.id.film_detail_related_rv, "field 'mRelatedRv'", RecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_content_title, "field 'mTitleTv'", TextView.class);
        // The result is not stored, but the call still throws unless the layout holds a TextView
        // with this id.
        Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvShortDes, "field 'mShortDesTv'", TextView.class);
        target.mFullDesTv = Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvFullDes, "field 'mFullDesTv'", FontTextView.class);
        Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvViewCount, "field 'mViewCountTv'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvActor, "field 'mActorTv'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_tvCountry, "field 'mCountryTv'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.film_detail_number_of_view, "field 'mPlayCb'", CheckBox.class);
        // Found as a plain View and then type-checked as a CheckBox by castView; the same view
        // receives the like listener.
        view = Utils.findRequiredView(source, R.id.film_detail_thumb_up_down, "field 'mLikeCb' and method 'buttonLikeClicked'");
        Utils.castView(view, R.id.film_detail_thumb_up_down, "field 'mLikeCb'", CheckBox.class);
        likeView = view;
        view.setOnClickListener(new ButtonLikeListener(target));
        Utils.findRequiredViewAsType(source, R.id.fragment_film_detail_part_list_tv, "field 'mPartsTitleTv'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.film_detail_country_label, "field 'mCountryLabel'", TextView.class);
        target.lnActorGroup = Utils.findRequiredViewAsType(source, R.id.film_detail_actor_group, "field 'lnActorGroup'", LinearLayout.class);
        target.lnCountryGroup = Utils.findRequiredViewAsType(source, R.id.film_detail_country_group, "field 'lnCountryGroup'", LinearLayout.class);
        Utils.findRequiredViewAsType(source, R.id.film_detail_actor_label, "field 'mActorLabel'", TextView.class);
        target.imgExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'imgExpand'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'imgShare' and method 'onShareClick'");
        Utils.castView(view, R.id.ivShare, "field 'imgShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new ShareClickListener(target));
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // No cast, so any View type is accepted for tvLine.
        target.tvLine = Utils.findRequiredView(source, R.id.fragment_film_detail_tv_line, "field 'tvLine'");
        // The header has a click method but no field, so it is looked up only to attach the expand
        // listener.
        view = Utils.findRequiredView(source, R.id.layout_header_bottom_film, "method 'onClickExpand'");
        expandView = view;
        view.setOnClickListener(new ExpandClickListener(target));

    }

    @Override
    @CallSuper
    public final void unbind() {
        FilmPartsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the view fields so the fragment keeps no reference to the view hierarchy once it
        // is torn down.
        target.mPartsRv = null;
        target.mRelatedRv = null;
        target.mTitleTv = null;
        target.mFullDesTv = null;
        target.lnActorGroup = null;
        target.lnCountryGroup = null;
        target.imgExpand = null;
        target.nestedScrollView = null;
        target.tvLine = null;

        // Removing the listeners drops the views' references back to the fragment.
        likeView.setOnClickListener(null);
        likeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        expandView.setOnClickListener(null);
        expandView = null;
    }
}
