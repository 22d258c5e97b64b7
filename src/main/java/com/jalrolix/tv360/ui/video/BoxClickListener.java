/*
 * Click handler for a video section box: when the adapter has a header listener, it tags the box
 * with logging fields and a section parameter holding the box id, sets its page to "vod" and hands
 * it to HomeBoxActivity.openBox.
 */
package com.jalrolix.tv360.ui.video;

import android.view.View;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class BoxClickListener implements View.OnClickListener {
    public final Box box;
    public final HomeBoxVideoAdapter adapter;

    public BoxClickListener(HomeBoxVideoAdapter adapter, Box box) {
        this.adapter = adapter;
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without a listener; with one, the cast below requires it to be a
        // HomeBoxActivity, or a ClassCastException is thrown.
        if (adapter.headerItemClickListener != null) {
            box.setAi("4017");
            box.setAt("page_link");
            box.setPt("page_video_section");

            JsonObject logParam = new JsonObject();
            logParam.addProperty("section", box.getId());
            box.setAp(logParam);

            box.setPage("vod");
            ((HomeBoxActivity) adapter.headerItemClickListener).openBox(box);
        }
    }
}
