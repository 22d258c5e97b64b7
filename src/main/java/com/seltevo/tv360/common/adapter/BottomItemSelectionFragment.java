/*
 * Shows a bottom sheet listing strings passed through the fragment arguments, with an optional
 * tick on the preselected row. onCreate reads the arguments, onCreateView binds views with
 * ButterKnife and wires a vertical RecyclerView to an ItemsAdapter, and onViewCreated registers a
 * global layout listener that keeps the sheet expanded until onDestroyView removes it. The close
 * icon, the close text and a tap on any row all dismiss the dialog. Arguments must be set before
 * the fragment is created, because onCreate dereferences getArguments() directly.
 */
package com.seltevo.tv360.common.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import decoration.SpacingItemDecoration;

import java.util.ArrayList;

public class BottomItemSelectionFragment extends BottomSheetDialogFragment {
    /**
     * Used when the arguments hold no "selected_position", so the first row gets the tick.
     */
    public static final int DEFAULT_POSITION = 0;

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

    @BindView(R.id.rvDate)
    public RecyclerView rvItems;

    /**
     * Raw list read from "item_list" and handed unchanged to the adapter, which reads its elements
     * as strings.
     */
    public ArrayList itemList;
    public boolean showTick;

    /**
     * Declares no methods; it serves only as the declared type of the adapter's listener field.
     */
    public interface ItemSelectionListener {
    }

    public int selectedPosition;

    /**
     * Runs on every layout pass of the fragment view, so the sheet is forced back to expanded
     * whenever layout changes. A peek height of 0 leaves no collapsed strip showing.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The cast holds because a BottomSheetDialogFragment builds a BottomSheetDialog;
            // design_bottom_sheet is the Material container inside it.
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);
                }
            }
        }
    };

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // views are bound only once the fragment's view has been created
        if (llCancel != null) {
            llCancel.requestFocus();
        }
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; onCreateView relies on these three fields being set first.
        itemList = getArguments().getStringArrayList("item_list");
        showTick = getArguments().getBoolean("IS_SHOW_TICK", false);
        selectedPosition = getArguments().getInt("selected_position", DEFAULT_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_date, container, false);
        ButterKnife.bind(this, view);

        rvItems.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvItems.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.padding_xlarge)));
        // The FragmentSelectionListener wraps this fragment so the adapter can dismiss it after a
        // row is tapped.
        ItemsAdapter itemsAdapter = new ItemsAdapter(getActivity(), itemList, selectedPosition, new FragmentSelectionListener(BottomItemSelectionFragment.this), showTick);
        rvItems.setAdapter(itemsAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the view exists, because the listener needs the dialog's sheet to
        // be laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // getView() is still non-null here because super.onDestroyView has not run yet. Removing
        // the listener stops further layout callbacks for this fragment view.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroyView();
    }
}
