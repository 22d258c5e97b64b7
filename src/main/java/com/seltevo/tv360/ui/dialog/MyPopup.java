/*
 * Shows a message dialog with a title, a body and one or more ClickableAction buttons. Callers
 * fill it with setup and then open it with showIn. onViewCreated binds the views through
 * ButterKnife and picks the layout from the number of actions: one action uses the OK button, two
 * use OK and Cancel, and three or more go to a RecyclerView fed by PopupButtonAdapter. Every
 * button ends in actionListener, which runs the chosen action and dismisses the popup. onStart and
 * onConfigurationChanged size the window as a fraction of the screen.
 */
package com.seltevo.tv360.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.List;

import model.ClickableAction;
import utils.DeviceUtils;
import utils.ScreenUtils;

public class MyPopup extends DialogFragment {

    // Title for main dialog
    public String title;
    // Content for main dialog
    public String content;

    /**
     * Starts as an empty list, so onViewCreated sees no actions if setup never ran. setup replaces
     * it with the caller's list, which is the same list object the adapter holds.
     */
    public List<ClickableAction> actions = new ArrayList<>();
    /**
     * Created in setup. While it is null, actionListener ignores every click and the RecyclerView
     * gets no adapter.
     */
    public PopupButtonAdapter adapter;

    // Title popup
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    // Content popup
    @BindView(R.id.tvDialogContent)
    public TextView mContentTv;

    // Button 1 (Ok)
    @BindView(R.id.tvOk)
    public TextView tvOk;

    // Button 2 (Cancel)
    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.lvActionButton)
    public RecyclerView mActionButtonLv;

    @BindView(R.id.main_card)
    public LinearLayout mMainView;

    //Close popup
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    public MyPopup() {
        // Require empty public constructor
    }

    /**
     * When true, setup turns on the adapter's top lines, and onViewCreated stacks the buttons in a
     * vertical list with centered title and content. It must be set before setup for the lines to
     * take effect, and onCreateView reads it back from saved state.
     */
    public boolean needChangeLayoutManager = false;
    /**
     * Checked after the null-title test in onViewCreated, so false hides the title even when one
     * is set, and true shows the title view again even when that test hid it.
     */
    public boolean titleVisible = true;

    /**
     * Used for three or more actions. Each row shows one action's label and reports its adapter
     * position to itemClickListener.
     */
    public static final class PopupButtonAdapter extends RecyclerView.Adapter {

        public List<ClickableAction> items = new ArrayList<>();
        public ItemClickListener itemClickListener;
        public Context context;
        public boolean showLineTop = false;

        /**
         * The caller's list is stored as it is, not copied, so later changes to that list show up
         * in the rows.
         */
        public PopupButtonAdapter(Context context, ArrayList items, ItemClickListener itemClickListener) {
            this.items = items;
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of a NullPointerException.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.popup_button, parent, false);
            int width = parent.getMeasuredWidth();
            return new ButtonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            final ButtonViewHolder rowHolder = (ButtonViewHolder) holder;
            ClickableAction action = items.get(position);

            // The lambda captures the position at bind time. It is replaced on each bind, so a
            // recycled holder reports its new position.
            rowHolder.container.setOnClickListener(view -> {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            });

            // showLineTop is fixed for the whole adapter by setup, so either every row turns its
            // top line on or none does.
            if (showLineTop)
                rowHolder.topLine.setVisibility(View.VISIBLE);

            // A literal text wins over a positive string resource id; with neither, the label is
            // empty. Unlike bindText, the text is shown as plain text and not parsed as HTML.
            if (action.text != null) {
                rowHolder.titleView.setText(items.get(position).text);

            } else if (action.textResId > 0) {
                rowHolder.titleView.setText(action.textResId);
            } else {
                rowHolder.titleView.setText("");
            }

            // handle icon
            rowHolder.iconView.setVisibility(View.GONE);

            // handle color
            if (action.textColor > 0) {
                // A positive textColor is taken as a color resource id; zero or a negative value
                // falls back to R.color.popup_text.
                rowHolder.titleView.setTextColor(ContextCompat.getColor(context, action.textColor));
            } else {
                rowHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.popup_text));
            }
        }

        public final class ButtonViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView iconView;

            public View container;
            public View topLine;

            public ButtonViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvTitleDialogButton);
                iconView = itemView.findViewById(R.id.tvTitleDialogIcon);
                container = itemView.findViewById(R.id.item_container);
                topLine = itemView.findViewById(R.id.linetop);
            }

        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }


    /**
     * Labels one of the fixed OK or Cancel buttons. A literal text goes through Html.fromHtml, so
     * its HTML tags become styling; otherwise a positive resource id is used; otherwise the label
     * is empty.
     */
    public static void bindText(TextView tv, ClickableAction action) {
        if (action.text != null) {
            tv.setText(Html.fromHtml(action.text));

        } else if (action.textResId > 0) {
            tv.setText(action.textResId);
        } else {
            tv.setText("");
        }
    }

    /**
     * Custom methods
     */

    public final void setup(@NonNull Context context, String title, String body, @NonNull final ArrayList actions) {
        // Must run before the popup is shown, because onViewCreated reads actions, adapter, title
        // and content. needChangeLayoutManager must already be set for the top lines to appear.
        // this.actions and adapter.items end up as the same list, which actionListener relies on
        // when it checks one and indexes the other.
        PopupButtonAdapter adapter = new MyPopup.PopupButtonAdapter(context, actions, actionListener);
        if (needChangeLayoutManager)
            adapter.showLineTop = true;
        this.actions = actions;
        this.adapter = adapter;
        this.title = title;
        this.content = body;
    }

    /**
     * Single exit for all buttons: OK sends 0, Cancel sends 1, and list rows send their position.
     * With exactly one action, every position maps to index 0, so Cancel sending 1 still runs the
     * only action instead of going past the end of the list.
     */
    public PopupButtonAdapter.ItemClickListener actionListener = new PopupButtonAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // A null adapter means setup never ran, so nothing runs and the popup stays open.
            if (MyPopup.this.adapter == null) return;

            // If has only 1 button. Button 1 will be executed
            ClickableAction action = MyPopup.this.actions.size() == 1
                    ? MyPopup.this.adapter.items.get(0)
                    : MyPopup.this.adapter.items.get(position);
            action.execute();
            // Closes the popup after the action, whichever button was chosen. If execute throws,
            // dismiss is not reached.
            MyPopup.this.dismiss();
        }
    };

    public final void showIn(@NonNull FragmentManager fragmentManager) {
        // Every popup is shown under the same fixed tag.
        show(fragmentManager, "dialogFragment");
    }

    /**
     * Methods eventHandler
     */
    @OnClick(R.id.tvOk)
    public void onClickOk() {
        // Index 0 is the first action, the one onViewCreated puts on tvOk.
        if (actionListener != null) actionListener.onItemClick(0);
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        if (actionListener != null) actionListener.onItemClick(1);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isTablet(getContext())) {
            // Unlike onStart, this only tells tablets from everything else. The width comes from
            // the whole display through Resources.getSystem, and tablets get two thirds of it,
            // centered: for example, 1200 px gives 2400 / 3 = 800.
            final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            final int dialogWidth = width * 2 / 3;
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Integer division rounds down: for example, 1080 px gives 9720 / 10 = 972.
            final int dialogWidth = width * 9 / 10;
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed here because requestWindowFeature has to be called before
        // the dialog's content view is set.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (savedInstanceState != null) {
            // With no saved state, the field keeps the value the caller set.
            needChangeLayoutManager = savedInstanceState.getBoolean("ISNEEDCHANGELAYOUTMANAGER");
        }
        return inflater.inflate(R.layout.dialog_content_view, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // There are three sizing cases. Tablets get two thirds of the display width, centered.
        // Devices that ScreenUtils reports as phones get nine tenths of the width. Any other
        // device gets nine tenths of the shorter side.
        if (DeviceUtils.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int dialogWidth = width * 2 / 3;
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else if (ScreenUtils.isPhone(getActivity())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int dialogWidth = width * 9 / 10;
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Using the shorter side gives the same width in both orientations: for example,
            // 1920x1080 gives 1080 * 9 / 10 = 972 in either case.
            if (width > height) {
                int landscapew = height * 9 / 10;
                getDialog().getWindow().setLayout(landscapew, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                int potraitw = width * 9 / 10;
                getDialog().getWindow().setLayout(potraitw, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ref butterknife android
        ButterKnife.bind(this, view);

        // Clip content to the view's outline
        view.setClipToOutline(true);

        // With no actions, the button visibility and cancelable handling below are skipped, so the
        // layout's defaults and the dialog's current cancelable state stay in place.
        if (actions != null && !actions.isEmpty()) {
            // If title == null => Hide title
            if (this.title == null) {
                mTitleTv.setVisibility(View.GONE);
            }

            // Count number of buttons from list actions
            if (actions.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                // Set text of button.
                // Button OK
                bindText(tvOk, (ClickableAction) actions.get(0));
            } else if (actions.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);

                // Set text of buttons.
                // Button OK
                bindText(tvOk, (ClickableAction) actions.get(0));
                // Button Cancel
                bindText(tvCancel, (ClickableAction) actions.get(1));
            } else {
                // For three or more actions only the RecyclerView is shown, and its rows come from
                // the adapter set further down.
                mActionButtonLv.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }

            // One flag drives both the close icon and DialogFragment.setCancelable, which controls
            // whether back presses and outside taps close the dialog.
            if (this.cancelable) {
                imgClose.setVisibility(View.VISIBLE);
                setCancelable(true);
            } else {
                imgClose.setVisibility(View.GONE);
                setCancelable(false);
            }
        }

        // Set bold text for title
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        // A null title leaves the text view empty.
        mTitleTv.setText(title);

        // The null is replaced in the field itself, so content stays an empty string afterwards.
        if (content == null) {
            content = "";
        }
        mContentTv.setText(content);
        // The flag picks a vertical list with centered text. Otherwise a grid with one column per
        // action puts all the buttons on one row: for example, four actions give four columns.
        if (needChangeLayoutManager) {
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            mActionButtonLv.setLayoutManager(lm);

            mTitleTv.setGravity(Gravity.CENTER);
            mTitleTv.setPadding(0, 0, 0, 0);
            mContentTv.setGravity(Gravity.CENTER);
            mMainView.setPadding(0, 10, 0, 10);
        } else if (adapter != null) {
            mActionButtonLv.setLayoutManager(new GridLayoutManager(this.getActivity(), this.adapter.getItemCount()));
        }
        if (adapter != null)
            mActionButtonLv.setAdapter(adapter);

        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }

        // The close icon dismisses the popup without running any action.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Read only in onViewCreated, and only when there are actions, so it must be set before the
     * view is created to affect the close icon and setCancelable.
     */
    public boolean cancelable = true;
}
