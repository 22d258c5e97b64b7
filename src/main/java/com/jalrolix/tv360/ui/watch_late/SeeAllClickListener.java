/*
 * Handles a tap on a row's see-all view by opening the full list for that box. Each instance holds
 * the adapter and box it was created for in bindBoxContent. On click it reads the adapter's
 * listener at that moment. If the listener is set, it builds arguments from the box, shows a video
 * or film list fragment through HomeBoxActivity and records a user action.
 */
package com.jalrolix.tv360.ui.watch_late;

import android.os.Bundle;
import android.view.View;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;

public final class SeeAllClickListener implements View.OnClickListener {

    public final Box box;
    /**
     * The adapter is kept rather than its listener, so a listener set after binding is still seen
     * on click.
     */
    public final HomeBoxWatchLateAdapter adapter;

    public SeeAllClickListener(HomeBoxWatchLateAdapter adapterGet, Box boxGet) {
        this.adapter = adapterGet;
        this.box = boxGet;
    }

    @Override
    public final void onClick(View view) {
        HomeBoxWatchLateAdapter.BoxActionListener listener = adapter.listener;
        if (listener != null) {
            Box box = this.box;
            // The listener must be a HomeBoxActivity; any other implementation throws
            // ClassCastException here.
            HomeBoxActivity homeActivity = (HomeBoxActivity) listener;
            if (box.getType() == Box.Type.VOD) {
                // Both branches pass the box id, the box name as toolbar title, and type 4. The
                // same bundle is also handed to showFragment.
                Bundle bundle = new Bundle();
                bundle.putString("id", box.getId());
                bundle.putString("TOOLBAR_TITLE", box.getName());
                bundle.putInt("type", 4);
                ListVideoFragment fragment = new ListVideoFragment();
                fragment.setArguments(bundle);
                // The fragment is shown through the static instance, while the action is recorded
                // on the listener's activity.
                HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListVideoFragment", false);
                UserAction mUserAction = new UserAction();
                // Action id and page name differ between the video and film branches.
                mUserAction.setAi("8018");
                mUserAction.setAt("page_link");
                mUserAction.setPt("page_watch_later_video");
                homeActivity.addUserAction(mUserAction);
            } else {
                // Boxes of any other type are ignored.
                if (box.getType() == Box.Type.FILM) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", box.getId());
                    bundle.putString("TOOLBAR_TITLE", box.getName());
                    bundle.putInt("type", 4);

                    ListFilmFragment fragment = new ListFilmFragment();
                    fragment.setArguments(bundle);
                    HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListFilmFragment", false);
                    UserAction mUserAction = new UserAction();
                    mUserAction.setAi("8017");
                    mUserAction.setAt("page_link");
                    mUserAction.setPt("page_watch_later_movie");
                    homeActivity.addUserAction(mUserAction);
                }
            }

        }
    }

}
