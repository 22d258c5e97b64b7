/*
 * Shows a titled message popup with one or more actions. Callers fill it with setData (or setup)
 * and then call showDialog (or showPopup); onViewCreated later reads the stored title, content,
 * actions and adapter to lay out the view. One action uses the OK text, two use OK and Cancel, and
 * three or more appear in a RecyclerView served by ButtonAdapter; every path ends in
 * buttonListener, which runs the chosen action and dismisses. onStart and onConfigurationChanged
 * size the window from the screen width, and closing by the close icon or an outside touch resets
 * shared flags on the payment screen, mini player and home activity.
 */
package com.jalrolix.tv360.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import ui.BaseDialogAction;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPopup extends DialogFragment {
    /**
     * Set by setData and shown as plain text in onViewCreated.
     */
    public String title;
    public String content;
    /**
     * Built by setData; it stays null until then, and both buttonListener and onViewCreated skip
     * their adapter work while it is null.
     */
    public ButtonAdapter adapter;

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tvDialogContent)
    public TextView mContentTv;
    @BindView(R.id.lvActionButton)
    public RecyclerView mActionButtonLv;
    @BindView(R.id.main_card)
    public LinearLayout mMainView;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    /**
     * When true, setData gives the list rows a top line and onViewCreated stacks them vertically
     * and centres the text; it must be set before setData for the top line to apply.
     */
    public boolean needChangeLayoutManager = false;
    public boolean showTitle = true;
    public List<BaseDialogAction> buttons = new ArrayList<>();// popup actions
    /**
     * With exactly one action any index runs action 0, so the Cancel path (index 1) stays in
     * range; otherwise the index picks from adapter.items, which after setData is the same list
     * object as buttons. The action runs before dismiss.
     */
    public ButtonAdapter.OnButtonClickListener buttonListener = new ButtonAdapter.OnButtonClickListener() {// items click listener (zero based index)
        @Override
        public void onItemClick(int position) {
            if (adapter == null)
                return;
            BaseDialogAction action;
            if (buttons.size() == 1) {
                action = adapter.items.get(0);
            } else
                action = adapter.items.get(position);
            action.execute();
            dismiss();
        }
    };
    /**
     * Read only in onViewCreated, and only when there is at least one action; it toggles the close
     * icon and the fragment's cancelable flag together.
     */
    public boolean cancelable = true;

    public MyPopup() {
    }

    /**
     * Action text is parsed as HTML, so markup renders; a positive textResId is the fallback, and
     * when neither is set the view gets empty text.
     */
    public static void setButtonText(TextView tv, BaseDialogAction action) {
        if (action.text != null) {
            tv.setText(Html.fromHtml(action.text));
        } else {
            if (action.textResId > 0) {
                tv.setText(action.textResId);
            } else {
                tv.setText("");
            }
        }

    }

    /**
     * create adapter and set data <br>
     * call this function before showDialog
     *
     * @param context context
     * @param title   title
     * @param content content
     * @param buttons dialog items
     */
    public void setData(Context context, String title, String content, List<BaseDialogAction> buttons) {
        // The adapter keeps the caller's list itself rather than a copy, so later changes to that
        // list show up in the popup.
        ButtonAdapter adap = new ButtonAdapter(context, buttons, buttonListener);
        if (needChangeLayoutManager) {
            adap.showLineTop = true;
        }
        this.buttons = buttons;
        adapter = adap;
        this.title = title;
        this.content = content;
    }

    /** The name the player's callers use for setData. */
    public void setup(Context context, String title, String content, List<BaseDialogAction> buttons) {
        setData(context, title, content, buttons);
    }

    /** The name the player's callers use for showDialog. */
    public void showPopup(FragmentManager fm) {
        showDialog(fm);
    }

    /**
     * Shows under the tag "dialogFragment"; any exception from show is caught and dropped, so a
     * failed show leaves no trace for the caller.
     */
    public void showDialog(FragmentManager fm) {
        try {
            this.show(fm, "dialogFragment");
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Runs the second action; with a single action buttonListener maps this index to the first.
     */
    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        if (buttonListener != null) {
            buttonListener.onItemClick(1);
        }
    }

    @OnClick(R.id.tvOk)
    public void onClickOk() {
        if (buttonListener != null) {
            buttonListener.onItemClick(0);
        }
    }

    /**
     * Recomputes the window width on rotation from whole-screen metrics with integer division:
     * tablets get one third of the width in landscape (2560 px gives 853) and two thirds in
     * portrait (1600 px gives 1066); phones get nine tenths in portrait (1080 gives 972) and
     * otherwise nine tenths of the shorter side, so a 2400 by 1080 screen also gives 972. Height
     * always wraps content.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            if (ScreenUtils.isLandscape(getContext())) {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 1) / 3;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            } else {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 2) / 3;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            }
        } else {

            if (ScreenUtils.isPortrait(getActivity())) {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 9) / 10;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                if (width > height) {
                    width = (height * 9) / 10;
                    getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    width = (width * 9) / 10;
                    getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }


            }

        }
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, which
        // is why it happens here, before inflation; the transparent background lets the layout's
        // own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // After recreation the flag is taken from the saved state under this key.
        if (savedInstanceState != null) {
            needChangeLayoutManager = savedInstanceState.getBoolean("ISNEEDCHANGELAYOUTMANAGER");
        }
        return inflater.inflate(R.layout.dialog_content_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the same width rules as onConfigurationChanged each time the fragment starts, after
     * super.onStart has shown the dialog window.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (LayoutSizes.isTablet(getContext())) {

            if (ScreenUtils.isLandscape(getContext())) {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 1) / 3;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            } else {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 2) / 3;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            }
        } else {
            if (ScreenUtils.isPortrait(getActivity())) {
                int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 9) / 10;
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                if (width > height) {
                    width = (height * 9) / 10;
                    getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    width = (width * 9) / 10;
                    getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }


            }

        }


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first: every @BindView field used below is null until this call, and
        // the @OnClick methods are wired here too.
        ButterKnife.bind(this, view);

        view.setClipToOutline(true);


        // With a null or empty action list none of the button or cancelable setup runs, so OK and
        // Cancel keep their layout visibility and the fragment keeps DialogFragment's default of
        // being cancelable.
        if (buttons != null && !buttons.isEmpty()) {
            if (title == null) {
                mTitleTv.setVisibility(View.GONE);
            }
            if (buttons.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                setButtonText(tvOk, buttons.get(0));
            } else if (buttons.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                setButtonText(tvOk, buttons.get(0));
                setButtonText(tvCancel, buttons.get(1));
            } else {
                mActionButtonLv.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);

            }
            if (cancelable) {
                imgClose.setVisibility(View.VISIBLE);
                setCancelable(true);
            } else {
                imgClose.setVisibility(View.GONE);
                setCancelable(false);
            }

        }
        // set title and params
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        // empty text if content is missing
        if (content == null)
            content = "";
        mContentTv.setText(content);


        // change layout manager handling
        if (needChangeLayoutManager) {

            // A vertical list puts one action per row, matching the top lines that setData
            // enabled.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mActionButtonLv.setLayoutManager(layoutManager);

            mTitleTv.setGravity(Gravity.CENTER);
            mTitleTv.setPadding(0, 0, 0, 0);

            mContentTv.setGravity(Gravity.CENTER);
            mMainView.setPadding(0, 10, 0, 10);

        } else {
            if (adapter != null) {
                // The span count equals the number of actions, so all actions share one row; three
                // actions give three equal columns.
                mActionButtonLv.setLayoutManager(new GridLayoutManager(getActivity(), adapter.getItemCount()));
            }
        }

        if (adapter != null) {
            mActionButtonLv.setAdapter(adapter);
        }

        // This runs last, so showTitle decides the title's visibility whatever was set above for a
        // null title.
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }

        // Clears the shared dialog-showing flags, resumes the mini player only if the home
        // activity recorded a pause, and only then resets that pause flag, since resetting it
        // first would skip the resume; it then tells the video fragment the dialog closed and
        // dismisses.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PackagePaymentFragment.instance != null) {
                    if (PackagePaymentFragment.instance.dialogShowing) {
                        PackagePaymentFragment.instance.onDialogVisibilityChanged(false);
                        PackagePaymentFragment.instance.dialogShowing = false;
                    }
                }
                if (MiniPlayManager.getInstance() != null) {
                    if (MiniPlayManager.getInstance().dialogShowing) {
                        MiniPlayManager.getInstance().dialogShowing = false;
                        MiniPlayManager.getInstance().dialogClosed = true;
                    }
                }
                if (MiniPlayManager.getInstance() != null) {
                    if (MiniPlayManager.getInstance().videoFragment != null) {
                        if (MiniPlayManager.getInstance().videoFragment.playerView != null) {
                            if (MiniPlayManager.getInstance().videoFragment.playerView.getPlayer() != null) {
                                if (HomeBoxActivity.instance != null && HomeBoxActivity.instance.isPaused) {
                                    MiniPlayManager.getInstance().videoFragment.playerView.getPlayer().setPlayWhenReady(true);
                                }
                            }
                        }
                    }
                }
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.isPaused = false;
                }

                if (MiniPlayManager.getInstance() != null) {
                    if (MiniPlayManager.getInstance().videoFragment != null) {
                        MiniPlayManager.getInstance().videoFragment.onDialogClosed();
                        MiniPlayManager.getInstance().videoFragment.dialogClosed = true;
                    }

                }
                dismiss();

            }
        });


        // On ACTION_DOWN outside the hit rect of a cancelable popup, which that touch closes, this
        // runs the same cleanup as the close icon but does not dismiss. Returning false leaves the
        // event to the default handling.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Here isPaused is also read for the resume check before being cleared, but the
                // clearing comes after onDialogClosed rather than before it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect dialogBounds = new Rect();
                    getDialog().getWindow().getDecorView().getHitRect(dialogBounds);
                    // touch outside the dialog
                    if (isCancelable() && !dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                        if (PackagePaymentFragment.instance != null) {
                            if (PackagePaymentFragment.instance.dialogShowing) {
                                PackagePaymentFragment.instance.onDialogVisibilityChanged(false);
                                PackagePaymentFragment.instance.dialogShowing = false;
                            }
                        }
                        if (MiniPlayManager.getInstance() != null) {
                            if (MiniPlayManager.getInstance().dialogShowing) {
                                MiniPlayManager.getInstance().dialogShowing = false;
                                MiniPlayManager.getInstance().dialogClosed = true;
                            }
                        }
                        if (MiniPlayManager.getInstance() != null) {
                            if (MiniPlayManager.getInstance().videoFragment != null) {
                                if (MiniPlayManager.getInstance().videoFragment.playerView != null) {
                                    if (MiniPlayManager.getInstance().videoFragment.playerView.getPlayer() != null) {
                                        if (HomeBoxActivity.instance != null && HomeBoxActivity.instance.isPaused) {
                                            MiniPlayManager.getInstance().videoFragment.playerView.getPlayer().setPlayWhenReady(true);
                                        }
                                    }
                                }
                            }
                        }
                        if (MiniPlayManager.getInstance() != null) {
                            if (MiniPlayManager.getInstance().videoFragment != null) {
                                MiniPlayManager.getInstance().videoFragment.onDialogClosed();
                                MiniPlayManager.getInstance().videoFragment.dialogClosed = true;
                            }

                        }
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.isPaused = false;
                        }
                    }
                }
                return false;

            }
        });
    }

    /**
     * Serves the actions when there are three or more; each row's container gets a
     * PopupItemClickListener built from this adapter and the row's position.
     */
    public static final class ButtonAdapter extends RecyclerView.Adapter {

        /**
         * The popup's buttonListener, passed in by setData.
         */
        public OnButtonClickListener listener;
        public List<BaseDialogAction> items = new ArrayList<>();
        public Context context;
        /**
         * Set by setData before any binding; rows only make the line visible and never hide it
         * again.
         */
        public boolean showLineTop = false;

        public ButtonAdapter(Context context, List<BaseDialogAction> items, OnButtonClickListener listener) {
            super();
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ButtonViewHolder buttonViewHolder = ((ButtonViewHolder) holder);
            BaseDialogAction action = items.get(position);

            buttonViewHolder.containerView.setOnClickListener(new PopupItemClickListener(this, position));
            // set line on top
            if (showLineTop)
                buttonViewHolder.lineTopView.setVisibility(View.VISIBLE);

            if (action.text != null)
                buttonViewHolder.titleView.setText(items.get(position).text);
            else {
                if (action.textResId > 0) {
                    buttonViewHolder.titleView.setText(action.textResId);
                } else {
                    buttonViewHolder.titleView.setText("");
                }
            }

            // icon is not used
            buttonViewHolder.iconView.setVisibility(View.GONE);

            // colorResId > 0 (custom color); default color otherwise
            if (action.colorResId > 0) {
                buttonViewHolder.titleView.setTextColor(ContextCompat.getColor(context, action.colorResId));
            } else {
                buttonViewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.popup_text));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_button, parent, false);

            int h = parent.getMeasuredWidth();


            return new ButtonViewHolder(inflater);
        }

        /**
         * Receives the position of the chosen action in the action list.
         */
        public interface OnButtonClickListener {
            void onItemClick(int index);
        }

        public final class ButtonViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;
            public View containerView;
            public View lineTopView;

            public ButtonViewHolder(View view) {
                super(view);
                // Views are found once per holder; a row layout without one of these ids leaves
                // that field null.
                titleView = view.findViewById(R.id.tvTitleDialogButton);
                iconView = view.findViewById(R.id.tvTitleDialogIcon);
                containerView = view.findViewById(R.id.item_container);
                lineTopView = view.findViewById(R.id.linetop);
            }
        }
    }

}
