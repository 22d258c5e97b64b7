/*
 * Shows each user's username in a RecyclerView row. A click on the row root is handled by a
 * UserSelectListener built from this adapter and that user. Rows are inflated from item_user and
 * can be given a fixed width through itemWidth. The users list must be non-null for the adapter's
 * whole life because the item count reads its size directly.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AuthenData;

import java.util.List;

public final class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. It must not be null, since getItemCount does not check it.
     */
    public List<AuthenData.User> users;
    /**
     * 0 keeps the layout's own width; a positive value fixes each row to that width in pixels.
     */
    public int itemWidth;
    /**
     * The adapter never reads this field itself.
     */
    public UserAdapterListener listener;

    public interface UserAdapterListener {

    }

    public UserAdapter(List<AuthenData.User> users) {
        this.users = users;
        itemWidth = 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;

        @BindView(R.id.user_name_tv)
        public TextView userName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_user,
                parent, false);
        // Applied only when itemWidth was set above 0.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolderTmp = (ViewHolder) holder;

        AuthenData.User user = users.get(position);
        // A null user leaves the recycled row's text and click listener as they were.
        if (null != user) {
            viewHolderTmp.userName.setText(user.getUsername());
            // A fresh listener is attached on every bind so that it carries this position's user.
            viewHolderTmp.layoutRoot.setOnClickListener(new UserSelectListener(this, user));
        }
    }

    @Override
    public int getItemCount() {
        // Throws if users is null.
        return users.size();
    }
}
