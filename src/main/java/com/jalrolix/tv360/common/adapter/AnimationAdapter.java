/*
 * Shows a fixed set of label keys as TextView rows, with each text looked up in a map the caller
 * supplies. On API 24 and above the constructor narrows the five keys with DownloadListFilter.
 * Binding sets each row's text. For the lFilter row it also keeps that TextView in selectedLabel
 * and stores the measured width of its text in labelWidth; both are public fields.
 */
package com.jalrolix.tv360.common.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DownloadListFilter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class AnimationAdapter extends RecyclerView.Adapter {
    public List<String> labels = new ArrayList<>();
    public Map<String, String> labelTexts = new HashMap<>();
    public TextView selectedLabel;
    public int labelWidth = 0;

    public AnimationAdapter(Map<String, String> labelTextsMap) {
        // Arrays.asList gives a fixed-size list. Below API 24 all five keys stay, in this order.
        labels = Arrays.asList("tmp", "sWarning", "lWarning", "lFilter", "sFilter");
        labelTexts = labelTextsMap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            labels = labels.stream().filter(new DownloadListFilter(labelTexts, 1)).collect(Collectors.toList());
        }
    }
    @Override
    public int getItemCount() {
        // When both filter keys remain, one fewer row is reported than the list holds. sFilter is
        // last in the key order and filtering keeps that order, so the sFilter row is the one left
        // out.
        if (labels.contains("lFilter") && labels.contains("sFilter")) {
            return labels.size() - 1;
        }
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String label = labels.get(position);
        viewHolder.tvLabel.setText(labelTexts.get(label));
        // Only these three keys are set to a normal style here. Other keys keep whatever typeface
        // the row's view already has.
        if ("lFilter".equalsIgnoreCase(label) || "tmp".equalsIgnoreCase(label) || "sFilter".equalsIgnoreCase(label)) {
            viewHolder.tvLabel.setTypeface(viewHolder.tvLabel.getTypeface(), Typeface.NORMAL);
        }
        if ("lFilter".equalsIgnoreCase(label) && labelTexts.get(label) != null && labelTexts.containsKey("sFilter")) {
            selectedLabel = viewHolder.tvLabel;
            selectedLabel.setTranslationX(0);
            // measure the lFilter text up to where the sFilter text starts, or the whole text
            Rect textBounds = new Rect();
            Paint paint = viewHolder.tvLabel.getPaint();
            String labelText = labelTexts.get(label);
            if (labelTexts.get("sFilter") != null && labelText.contains(labelTexts.get("sFilter"))) {
                // Measures only the text before the last occurrence of the sFilter text. For
                // example, lFilter "Sort: Newest" with sFilter "Newest" measures "Sort: ". If
                // neither branch runs, textBounds stays empty and labelWidth becomes 0.
                paint.getTextBounds(labelTexts.get(label), 0, labelText.lastIndexOf(labelTexts.get("sFilter")), textBounds);
            } else if (!labelText.isEmpty()) {
                paint.getTextBounds(labelTexts.get(label), 0, labelText.length(), textBounds);
            }
            labelWidth = textBounds.width();
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_label, parent, false);
        return new ViewHolder(v);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        public TextView tvLabel;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
