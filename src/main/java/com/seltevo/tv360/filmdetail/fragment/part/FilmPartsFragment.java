/*
 * Shows a film's parts as a vertical list, related items as a horizontal row and a details header
 * that can be expanded or collapsed. The generated binding class fills the public view fields.
 * setupViews reads the "title" argument and sets up both lists. The like control passes the click
 * to the presenter returned by createPresenter. The header toggle shows or hides the actor,
 * country, divider and full-description views together.
 */
package com.seltevo.tv360.filmdetail.fragment.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;

import mvp.Presenter;

import widget.SpacingItemDecoration;

import java.util.ArrayList;

import recycler.ItemSpacingDecoration;

import base.BaseFragment;

import filmparts.FilmPartsPresenter;
import filmparts.FilmPartsPresenterImpl;
import filmparts.FilmPartsView;

public class FilmPartsFragment extends BaseFragment implements FilmPartsView {

    @BindView(R.id.film_detail_part_rv) public RecyclerView mPartsRv;
    @BindView(R.id.film_detail_related_rv) public RecyclerView mRelatedRv;

    @BindView(R.id.tv_detail_content_title) public TextView mTitleTv;
    @BindView(R.id.fragment_film_detail_tvFullDes) public FontTextView mFullDesTv;

    @BindView(R.id.film_detail_actor_group)
    public LinearLayout lnActorGroup;
    @BindView(R.id.film_detail_country_group)
    public LinearLayout lnCountryGroup;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.fragment_film_detail_tv_line)
    public View tvLine;
    @BindView(R.id.ivExpand)
    public ImageView imgExpand;

    public FilmPartsFragment() {
        new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_content_film_detail;
    }

    @Override
    public void onPostSetup() {

    }

    @Override
    public void setupViews() {
        // The fragment must have arguments, since a null getArguments() throws here; a missing
        // "title" key only leaves the title text null.
        String title = getArguments().getString("title");
        mTitleTv.setText(title);

        // The outer NestedScrollView does the scrolling, and the parts list has nested scrolling
        // turned off so that it moves with the page instead of scrolling on its own.
        nestedScrollView.setNestedScrollingEnabled(true);

        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mPartsRv.setHasFixedSize(true);
        mPartsRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mPartsRv.setLayoutManager(linearManager);
        // The item_offset dimension is converted to whole pixels and used as the gap
        // SpacingItemDecoration puts between parts.
        int horizontalOffset = getResources().getDimensionPixelSize(R.dimen.item_offset);
        SpacingItemDecoration decoration = new SpacingItemDecoration(horizontalOffset);
        mPartsRv.addItemDecoration(decoration);

        // Set up Recommended.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        // The related row scrolls sideways, with padding_small pixels of spacing between items.
        mRelatedRv.setLayoutManager(layoutManager);
        mRelatedRv.addItemDecoration(new ItemSpacingDecoration(getResources()
                .getDimensionPixelSize(R.dimen.padding_small)));
    }

    @Override
    public Presenter createPresenter() {
        return new FilmPartsPresenterImpl(this);
    }

    @OnClick({R.id.film_detail_thumb_up_down})
    public void buttonLikeClicked() {
        // The cast works only if the inherited presenter field holds a FilmPartsPresenter; any
        // other type throws ClassCastException.
        FilmPartsPresenter presenter = (FilmPartsPresenter) this.presenter;
        presenter.like();
    }




    @OnClick(R.id.ivShare)
    public void onShareClick() {
        // Always fails with a NullPointerException.
        throw new NullPointerException();
    }

    @OnClick(R.id.layout_header_bottom_film)
    public void onClickExpand() {
        // Each view flips from its own current state, so views that start with different
        // visibility stay out of step after every click.
        lnActorGroup.setVisibility(lnActorGroup.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE);
        lnCountryGroup.setVisibility(lnCountryGroup.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE);
        tvLine.setVisibility(tvLine.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE);
        mFullDesTv.setVisibility(mFullDesTv.getVisibility()!=View.VISIBLE? View.VISIBLE:View.GONE);
        // The arrow follows the description's new state: an up arrow once it has just become
        // visible, a down arrow once it is hidden.
        imgExpand.setImageResource(mFullDesTv.getVisibility()==View.VISIBLE? R.drawable.ic_drop_up_arrow_new:R.drawable.ic_drop_down_arrow_new);

    }
}
