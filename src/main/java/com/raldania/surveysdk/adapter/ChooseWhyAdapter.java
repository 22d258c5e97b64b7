/*
 * Binds ChooseWhy reason options into a list and draws each one as selected or unselected. Items
 * flagged multi-select follow their own isSelect flag; all other items use single selection, where
 * only the row at positionOld looks selected. A selected row gets the red-bordered background
 * recolored by UtilsSurvey, text in UtilsSurvey.mColor and a checked icon inflated from XML and
 * tinted with that color. A click stores its position and hands position and item to OnSelectItem;
 * the owner decides when to rebind and can read or restore the single selection through the
 * positionOld accessors.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Xml;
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
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.model.ChooseWhy;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChooseWhyAdapter extends RecyclerView.Adapter<ChooseWhyAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<ChooseWhy> chooseWhies;
    private OnSelectItem mOnSelectItem;
    /**
     * Single-select marker; -1 means no row is drawn selected, and multi-select rows never read
     * it.
     */
    private int positionOld = -1;

    public ChooseWhyAdapter(Context mContext, ArrayList<ChooseWhy> chooseWhies, OnSelectItem onSelectItem) {
        this.mContext = mContext;
        this.chooseWhies = chooseWhies;
        this.mOnSelectItem = onSelectItem;
    }

    @Override
    public int getItemCount() {
        return chooseWhies.size();
    }

    public int getPositionOld() {
        return positionOld;
    }

    /**
     * Lets the owner set the selected row before a rebind, or clear it with -1.
     */
    public void setPositionOld(int positionOld) {
        this.positionOld = positionOld;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseWhyAdapter.ViewHolder holder, int position) {
        ChooseWhy item = chooseWhies.get(position);

        holder.txtContentWhy.setText(item.getContent());

        // Multi-select rows get their state only from the model, so the owner must flip isSelect
        // for a click to show.
        if(item.isMultiSelect()){
            if(item.isSelect()){
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_red));

                // Called after the new background is set, so it gets the view that already carries
                // the red-bordered drawable.
                UtilsSurvey.setChangeStrokeColorXml(holder.llItem);

                holder.txtContentWhy.setTextColor(UtilsSurvey.mColor);

                // inflate the checked vector icon and tint its "path_1" with the survey color
                Resources resources = mContext.getResources();
                // SRC_IN keeps the icon's shape and replaces its colors with the survey color.
                PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;
                Drawable checkedDrawable = null;
                try {
                    // The loop skips leading parser events up to the first start tag, because
                    // createFromXmlInner expects the parser on the root element. A document with
                    // no element ends at END_DOCUMENT and is rejected just below.
                    XmlPullParser parser = resources.getXml(R.drawable.ic_checked);
                    AttributeSet attrs = Xml.asAttributeSet(parser);
                    int type;
                    do {
                        type = parser.next();
                    } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    Drawable drawable = Drawable.createFromXmlInner(resources, parser, attrs);
                    // mutate gives this drawable its own state, so the color filter set later
                    // stays on this icon.
                    drawable = drawable.mutate();
                    checkedDrawable = drawable;
                } catch (XmlPullParserException | IOException e) {
                }
                checkedDrawable = checkedDrawable.mutate();
                holder.ivSelect.setImageDrawable(checkedDrawable);
                // The filter is applied after the drawable is attached, and invalidate makes the
                // view redraw so the tint shows.
                checkedDrawable.setColorFilter(UtilsSurvey.mColor, defaultTintMode);
                holder.ivSelect.invalidate();


            }else{
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_default));
                holder.txtContentWhy.setTextColor(ContextCompat.getColor(mContext, R.color.color_44494D));

                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck));

            }
        }else{
            // Single-select path: a row counts as selected only when its index equals the last
            // clicked position.
            if(position == positionOld){
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_red));

                UtilsSurvey.setChangeStrokeColorXml(holder.llItem);

                holder.txtContentWhy.setTextColor(UtilsSurvey.mColor);

                // inflate the checked vector icon and tint its "path_1" with the survey color
                Resources resources = mContext.getResources();
                PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;
                // Same inflate, mutate and tint steps as the multi-select branch above.
                Drawable checkedDrawable = null;
                try {
                    XmlPullParser parser = resources.getXml(R.drawable.ic_checked);
                    AttributeSet attrs = Xml.asAttributeSet(parser);
                    int type;
                    do {
                        type = parser.next();
                    } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    Drawable drawable = Drawable.createFromXmlInner(resources, parser, attrs);
                    drawable = drawable.mutate();
                    checkedDrawable = drawable;
                } catch (XmlPullParserException | IOException e) {
                }
                checkedDrawable = checkedDrawable.mutate();
                holder.ivSelect.setImageDrawable(checkedDrawable);
                checkedDrawable.setColorFilter(UtilsSurvey.mColor, defaultTintMode);
                holder.ivSelect.invalidate();


            }else{
                // All three visual parts are reset, because a recycled holder may still show a
                // selected look from an earlier bind.
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_default));
                holder.txtContentWhy.setTextColor(ContextCompat.getColor(mContext, R.color.color_44494D));

                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck));

            }
        }

        // positionOld is updated even for multi-select rows, where binding ignores it. The item
        // goes to the callback so the owner can toggle it, and the position is the one captured at
        // bind time.
        holder.itemView.setOnClickListener(view -> {
            positionOld = position;
            if(mOnSelectItem != null){
                mOnSelectItem.onSelect(position, item);
            }
        });
    }

    @NonNull
    @Override
    public ChooseWhyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_why, parent, false);
        return new ChooseWhyAdapter.ViewHolder(view);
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
