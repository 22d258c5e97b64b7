/*
 * Shows a list of ListPolicy rows, each with a checkbox icon. onBindViewHolder picks each row's
 * text, icon and background, and whether the shared description line shows, from the policy's m
 * value and its check and uncheck flags. It then attaches PolicyToggleListener to the icon and
 * PolicyItemClickListener to the whole row, giving both this adapter, the policy and its position.
 * The CheckChangeListener passed to the constructor is kept in the listener field.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.dialog.PolicyCheckHandler;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;

import java.util.List;

public final class RulesInfoAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed in. A null list gives zero rows.
     */
    public List<ListPolicy> policies;
    public CheckChangeListener listener;
    public Context context;
    /**
     * Text shown in tvRulesDes on every row, though only some row states make it visible.
     */
    public String description;

    public RulesInfoAdapter(List policies, Context context, String description,
                            CheckChangeListener listener) {
        this.policies = policies;
        this.context = context;
        this.listener = listener;
        this.description = description;
    }

    @Override
    public int getItemCount() {
        if (policies != null) {
            return policies.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ListPolicy policy = policies.get(position);
        viewHolder.tvRulesDes.setText(description);
        // Mandatory policies are marked with a red asterisk
        if (policy.getM() == 1) {
            // The "* " prefix puts the asterisk at index 0, so the red span over 0 to 1 colours
            // only it. For example, desc "Accept terms" becomes "* Accept terms" with just the
            // first character red.
            String stringSrc = android.support.v4.media.AdapterOutlines.newBuilder("* ").append(policy.getDesc()).toString();
            Spannable spanText = new SpannableString(stringSrc);
            spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvRulesInfo.setText(spanText, TextView.BufferType.SPANNABLE);
            // Mandatory rows have three states. Checked shows the tick and hides the description.
            // Unchecked shows the description on the imperative background. A row with neither
            // flag looks like a checked row, except that its icon stays unticked.
            if (policy.isCheck()) {
                viewHolder.imgRcCheckBox.setImageResource(R.drawable.check_policy);

                viewHolder.tvRulesDes.setVisibility(View.GONE);
                viewHolder.layoutPaddingRules.setVisibility(View.VISIBLE);
                viewHolder.layoutRules.setBackground(context.getResources().getDrawable(R.drawable.background_rules_imperative_check));
            } else if (policy.isUncheck()) {
                viewHolder.imgRcCheckBox.setImageResource(R.drawable.non_check_policy);

                viewHolder.tvRulesDes.setVisibility(View.VISIBLE);
                viewHolder.layoutPaddingRules.setVisibility(View.GONE);
                viewHolder.layoutRules.setBackground(context.getResources().getDrawable(R.drawable.background_rules_imperative));
            } else {
                viewHolder.imgRcCheckBox.setImageResource(R.drawable.non_check_policy);

                viewHolder.tvRulesDes.setVisibility(View.GONE);
                viewHolder.layoutPaddingRules.setVisibility(View.VISIBLE);
                viewHolder.layoutRules.setBackground(context.getResources().getDrawable(R.drawable.background_rules_imperative_check));

            }
        } else {
            // Optional rows never show the description and always use the plain background. Only
            // the icon follows isCheck.
            viewHolder.tvRulesInfo.setText(policy.getDesc());
            viewHolder.layoutRules.setBackground(context.getResources().getDrawable(R.drawable.background_rules));
            viewHolder.tvRulesDes.setVisibility(View.GONE);
            viewHolder.layoutPaddingRules.setVisibility(View.VISIBLE);
            if (policy.isCheck()) {
                viewHolder.imgRcCheckBox.setImageResource(R.drawable.check_policy);
            } else {
                viewHolder.imgRcCheckBox.setImageResource(R.drawable.non_check_policy);
            }
        }
        // Both listeners are rebuilt on every bind, so each carries this row's policy and
        // position.
        viewHolder.imgRcCheckBox.setOnClickListener(new PolicyToggleListener(this, policy, position));
        viewHolder.layoutRules.setOnClickListener(new PolicyItemClickListener(this, policy, position));
        // Marks the holder not recyclable, so RecyclerView does not reuse this row's view for
        // another position.
        viewHolder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_rules, parent, false);
        return new ViewHolder(v);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     * ButterKnife.bind fills the five fields from itemView in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_rules)
        public RelativeLayout layoutRules;
        @BindView(R.id.tv_rules_info)
        public TextView tvRulesInfo;
        @BindView(R.id.img_rc_checkbox)
        public ImageView imgRcCheckBox;
        @BindView(R.id.tv_rules_des)
        public TextView tvRulesDes;
        @BindView(R.id.layout_padding_rules)
        public LinearLayout layoutPaddingRules;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Told after a row's check state changed; the dialog re-reads the policies.
     */
    public interface CheckChangeListener {
        void onCheckChange();
    }
}
