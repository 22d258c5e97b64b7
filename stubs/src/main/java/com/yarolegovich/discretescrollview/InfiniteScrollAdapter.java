/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers. InfiniteScrollAdapter wraps an adapter so that its items repeat without end: it
 * reports a very large count, maps every position back onto the wrapped items, and a
 * DiscreteScrollView showing it starts in the middle, so the user can scroll either way for good.
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int ENDLESS_COUNT = Integer.MAX_VALUE;

    private final RecyclerView.Adapter<T> wrapped;

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        setHasStableIds(wrapped.hasStableIds());
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Items repeat only when there are two or more of them. */
    private boolean isEndless() {
        return wrapped.getItemCount() > 1;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    /** The wrapped item shown at this position. */
    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** A position in the middle of the endless range that shows the first wrapped item. */
    public int getStartPosition() {
        if (!isEndless()) {
            return 0;
        }
        int middle = ENDLESS_COUNT / 2;
        return middle - middle % wrapped.getItemCount();
    }

    @Override
    public int getItemCount() {
        return isEndless() ? ENDLESS_COUNT : wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(getRealPosition(position));
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public void onViewRecycled(@NonNull T holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }
}
