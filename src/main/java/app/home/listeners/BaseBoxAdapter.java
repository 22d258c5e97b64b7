/*
 * Adapters of the download list share this field. It is public and has no initial value, so it
 * stays null until a subclass or a caller assigns a list.
 */
package app.home.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the download list adapters: items holds one row per group of downloads (a film's
 * episodes, or one video).
 */
public abstract class BaseBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<List<ContentDownload>> items;
}
