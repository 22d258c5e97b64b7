/*
 * Shows a list of ChooseNumber values as number tiles and keeps track of one selected position.
 * When a tile is bound, the selected one gets a background picked from its color string and every
 * other tile gets the default background. A click stores its position in positionOld and passes it
 * to OnSelectItem. Nothing here refreshes the rows, so a new highlight appears only after the rows
 * are bound again.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.model.ChooseNumber;

import java.util.ArrayList;

public class ChooseNumberAdapter extends RecyclerView.Adapter<ChooseNumberAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ChooseNumber> mCounts;
    private OnSelectItem onSelectItem;
    /**
     * Index of the last clicked tile; -1 means nothing is selected yet, so no tile matches on the
     * first bind.
     */
    private int positionOld = -1;

    public ChooseNumberAdapter(Context mContext, ArrayList<ChooseNumber> mCounts, OnSelectItem onSelectItem) {
        this.mContext = mContext;
        this.mCounts = mCounts;
        this.onSelectItem = onSelectItem;
    }

    @Override
    public int getItemCount() {
        return mCounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseNumberAdapter.ViewHolder holder, int position) {
        ChooseNumber item = mCounts.get(position);
        holder.txtNumber.setText(String.valueOf(item.getNumber()));

        // Only the selected tile is colored. A color other than "orange", "green" or "red" hits no
        // case, so a recycled view keeps the background from its earlier bind.
        if(position == positionOld){
            switch (item.getColor()){
                case "orange":
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                    break;
                case "green":
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_green));
                    break;
                case "red":
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                    break;
            }
        }else{
            holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_default));
        }

        // The lambda keeps the position from bind time. If items are inserted or removed without
        // rebinding, a click reports that earlier index.
        holder.itemView.setOnClickListener(view -> selectItem(position, view));
    }

    @NonNull
    @Override
    public ChooseNumberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_number, parent, false);
        return new ChooseNumberAdapter.ViewHolder(view);
    }

    private void selectItem(int position, View view){
        // Only the field and the callback change; the old and new tiles are not redrawn here.
        positionOld = position;
        if(onSelectItem != null){
            onSelectItem.onSelect(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNumber;
        private RelativeLayout rlItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlItem = itemView.findViewById(R.id.rlItem);
            txtNumber = itemView.findViewById(R.id.txtNumber);
        }
    }

    public interface OnSelectItem{
        void onSelect(int position);
    }

    /** Click of the item at position: selects it. */
    public static void b(ChooseNumberAdapter adapter, int position, View view) {
        // Runs the same path as a tile click, including the callback, from outside the class; the
        // view argument is not read.
        adapter.selectItem(position, view);
    }
}
