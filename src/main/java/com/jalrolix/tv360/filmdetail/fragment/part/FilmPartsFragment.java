/*
 * Fragment for a film's part list: it shows the title from its arguments, lays out a vertical
 * parts list and a horizontal related list, and toggles an expanded details area. Its view fields
 * are filled by FilmPartsFragment_ViewBinding, which also wires the click handlers, so the fields
 * must be bound before prepareView or onClickExpand use them. The like action goes through the
 * login presenter that createPresenter builds.
 */
package com.jalrolix.tv360.filmdetail.fragment.part;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import base.LazyLoadPresenter;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;

import java.util.ArrayList;

import app.base.Presenter;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.login.LoginView;

import decoration.ItemSpacingDecoration;

import decoration.ItemSpacingDecoration;

/**
 * Implements LoginView so the LoginPresenterImpl created below can report back to this fragment.
 */
public class FilmPartsFragment extends LazyLoadPresenter<app.login.LoginPresenter, app.base.BaseActivity> implements LoginView {
    @BindView(R.id.film_detail_part_rv)
    public RecyclerView mPartsRv;
    @BindView(R.id.film_detail_related_rv)
    public RecyclerView mRelatedRv;
    @BindView(R.id.tv_detail_content_title)
    public TextView mTitleTv;
    @BindView(R.id.fragment_film_detail_tvFullDes)
    public FontTextView mFullDesTv;
    @BindView(R.id.film_detail_actor_group)
    public LinearLayout lnActorGroup;
    @BindView(R.id.film_detail_country_group)
    public LinearLayout lnCountryGroup;
    @BindView(R.id.ivExpand)
    public ImageView imgExpand;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.fragment_film_detail_tv_line)
    public View tvLine;

    public FilmPartsFragment() {
        new ArrayList<>();
    }

    /**
     * Left empty, so the fragment fetches no data of its own.
     */
    @Override
    public final void loadData() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_content_film_detail;
    }

    @Override
    public final app.login.LoginPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public final void prepareView() {
        // Precondition: arguments must be set, with a title string under the key "title".
        Bundle args = getArguments();
        String title = args.getString("title");
        mTitleTv.setText(title);
        nestedScrollView.setNestedScrollingEnabled(true);
        mPartsRv.setHasFixedSize(true);
        // The parts list does not scroll by itself, so the outer NestedScrollView scrolls the
        // whole page as one.
        mPartsRv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPartsRv.setLayoutManager(layoutManager);
        // item_offset spacing between parts; the related list below uses the smaller
        // padding_small.
        mPartsRv.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.item_offset)));

        LinearLayoutManager linearLayoutManagerRelate = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRelatedRv.setLayoutManager(linearLayoutManagerRelate);
        mRelatedRv.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_small)));
    }

    @OnClick({R.id.layout_header_bottom_film})
    public void onClickExpand() {
        // Each section flips on its own state, so they stay in step only if they start in the same
        // state.
        lnActorGroup.setVisibility(lnActorGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        lnCountryGroup.setVisibility(lnCountryGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        tvLine.setVisibility(tvLine.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mFullDesTv.setVisibility(mFullDesTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The arrow follows the new state of the full description: now VISIBLE shows the up arrow,
        // now GONE shows the down arrow.
        imgExpand.setImageResource(mFullDesTv.getVisibility() == View.VISIBLE ? R.drawable.ic_drop_up_arrow_new : R.drawable.ic_drop_down_arrow_new);
    }

    @OnClick({R.id.ivShare})
    public void onShareClick() {
        throw new NullPointerException();
    }

    @OnClick(R.id.film_detail_thumb_up_down)
    public void buttonLikeClicked() {
        // Uses the presenter from createPresenter.
        presenter.checkLoginState();
    }
}
