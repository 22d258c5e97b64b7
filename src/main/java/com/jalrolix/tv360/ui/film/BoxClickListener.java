/*
 * Click handler for a film section: it sets fixed string values through setAi, setAt and setPt,
 * and sets a JSON object holding the box id under "section". It then passes the box to the host
 * activity's openFilmSection.
 */
package com.jalrolix.tv360.ui.film;

import android.view.View;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class BoxClickListener implements View.OnClickListener {
  public final HomeBoxFilmAdapter adapter;
  public final Box box;

  public BoxClickListener(HomeBoxFilmAdapter adapter, Box box) {
    this.adapter = adapter;
    this.box = box;
  }

  @Override public final void onClick(View view) {
    // Without a callback the click is ignored and the box is left unmodified.
    if (adapter.callback == null) {
      return;
    }
    box.setAi("3019");
    box.setAt("page_link");
    box.setPt("page_movie_section");

    // The callback is cast to HomeBoxActivity below, so it must be that activity.
    JsonObject ap = new JsonObject();
    ap.addProperty("section", box.getId());
    box.setAp(ap);

    ((HomeBoxActivity) adapter.callback).openFilmSection(box);
  }
}
