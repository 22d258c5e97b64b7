/*
 * Scroll listener that adds no behaviour: both callbacks only call the
 * RecyclerView.OnScrollListener defaults, so attaching it changes nothing about scrolling.
 */
package app.home.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FilmDownloadScrollListener extends RecyclerView.OnScrollListener {

    public FilmDownloadScrollListener() {

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
