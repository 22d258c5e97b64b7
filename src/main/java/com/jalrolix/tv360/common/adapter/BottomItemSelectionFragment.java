/*
 * Shows a list of strings in a bottom sheet dialog and keeps the sheet fully expanded. onCreate
 * reads the list, the tick flag and the preselected index from the fragment arguments.
 * onCreateView passes these to an ItemsAdapter along with a BottomItemSelectionListener for this
 * fragment. A global layout listener is added in onViewCreated and removed in onDestroyView, and
 * it expands the sheet on every layout pass. The close icon and the close text both dismiss the
 * dialog.
 */
package com.jalrolix.tv360.common.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoration.ItemSpacingDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class BottomItemSelectionFragment extends BottomSheetDialogFragment {
    @BindView(R.id.rvDate)
    public RecyclerView rvItems;

    @BindView(R.id.llCancel)
    public LinearLayout llCancel;

    @OnClick(R.id.ivClose)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.tvClose)
    public void onClickTextClose() {
        dismiss();
    }

    public ArrayList items;
    public int selectedPosition = DEFAULT_VALUE;
    public boolean showTick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. A missing item_list key leaves items null, while a
        // missing flag or position falls back to false and DEFAULT_VALUE.
        items = getArguments().getStringArrayList("item_list");
        showTick = getArguments().getBoolean("IS_SHOW_TICK", false);
        selectedPosition = getArguments().getInt("selected_position", DEFAULT_VALUE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_date, container, false);
        ButterKnife.bind(this, root);

        rvItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvItems.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_xlarge)));

        ItemsAdapter adapter = new ItemsAdapter(getActivity(), items, selectedPosition, new BottomItemSelectionListener(this), showTick);
        rvItems.setAdapter(adapter);

        return root;
    }

    /**
     * Kept in a field so that onDestroyView removes the same instance that onViewCreated
     * registered.
     */
    public SheetLayoutListener layoutListener = new SheetLayoutListener();

    @Override
    public void onDestroyView() {
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // llCancel is set only after onCreateView binds the views. On a first show it is still
        // null, so no focus is requested.
        if (llCancel != null) {
            llCancel.requestFocus();
        }
        return super.show(transaction, tag);
    }

    // opens the sheet fully expanded with no peek height
    public class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // getDialog() is cast to BottomSheetDialog. design_bottom_sheet is the material
            // container that carries the BottomSheetBehavior.
            FrameLayout sheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // With a peek height of 0, a collapsed sheet shows nothing, and this listener
                    // expands it again on the next layout pass.
                    behavior.setPeekHeight(0);
                }
            }
        }
    }

    public interface ItemSelectListener {
    }


    /**
     * Selected position used when the arguments do not supply one.
     */
    public static final int DEFAULT_VALUE = 0;
}
