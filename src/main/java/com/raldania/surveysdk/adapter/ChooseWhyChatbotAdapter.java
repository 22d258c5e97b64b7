/*
 * Chat-style version of the reason list that uses the same selection rules: multi-select items
 * follow their isSelect flag, and the others are selected only at positionOld. Binding only swaps
 * the icon between the checked and unchecked chatbot drawables; background and text color are left
 * as they are. Clicks are caught on the text and the icon, not on the whole row, and go through
 * onCick, which records the position and forwards position and item. Redrawing after a click is
 * left to the owner.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.model.ChooseWhy;

import java.util.ArrayList;

public class ChooseWhyChatbotAdapter extends RecyclerView.Adapter<ChooseWhyChatbotAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<ChooseWhy> chooseWhies;
    private OnSelectItem mOnSelectItem;
    /**
     * -1 means no single-select row is checked.
     */
    private int positionOld = -1;

    public ChooseWhyChatbotAdapter(Context mContext, ArrayList<ChooseWhy> chooseWhies, OnSelectItem onSelectItem) {
        this.mContext = mContext;
        this.chooseWhies = chooseWhies;
        this.mOnSelectItem = onSelectItem;
    }

    @Override
    public int getItemCount() {
        return chooseWhies.size();
    }

    /**
     * Lets the owner preset or clear the single selection before rows are bound again.
     */
    public void setPositionOld(int positionOld) {
        this.positionOld = positionOld;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseWhyChatbotAdapter.ViewHolder holder, int position) {
        ChooseWhy item = chooseWhies.get(position);

        holder.txtContentWhy.setText(item.getContent());

        if(item.isMultiSelect()){
            if(item.isSelect()){
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_chatbot));

            }else{

                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck_chatbot));

            }
        }else{
            if(position == positionOld){

                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_chatbot));


            }else{

                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck_chatbot));

            }
        }

        // Both the text and the icon get a listener, so a tap on either one selects; a tap
        // elsewhere in the row does nothing.
        holder.txtContentWhy.setOnClickListener(view -> onCick(position, item));
        holder.ivSelect.setOnClickListener(view -> onCick(position, item));

    }

    @NonNull
    @Override
    public ChooseWhyChatbotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_why_chatbot, parent, false);
        return new ChooseWhyChatbotAdapter.ViewHolder(view);
    }

    private void onCick(int position, ChooseWhy item){
        // Stored before the callback runs, so a rebind started from the callback already sees the
        // new position.
        positionOld = position;
        if(mOnSelectItem != null){
            mOnSelectItem.onSelect(position, item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llItem;
        private TextView txtContentWhy;
        private ImageView ivSelect;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.llItem);
            txtContentWhy = itemView.findViewById(R.id.txtContentWhy);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }
    }

    public interface OnSelectItem{
        void onSelect(int position, ChooseWhy select);
    }
}
