/*
 * Lists the users carried by an AuthenData in a titled dialog whose close icon and close button
 * both dismiss it. Callers set title, description, showTitle, authenData and context before the
 * view is created. onViewCreated binds the views, fills the texts and builds a UserAdapter over
 * authenData's user list, with this dialog registered as its click listener. The window is
 * title-less and transparent, and its width is recomputed on start and on each configuration
 * change.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.ui.common.adapter.UserAdapter;
import util.DeviceUtils;

public class ListUserDialog extends DialogFragment implements UserAdapter.UserClickListener {

  @BindView(R.id.tvTitleDialog)
  public TextView mTitleTv;

  @BindView(R.id.tvDescription)
  public TextView mDescriptionTv;

  @BindView(R.id.list_user_rv)
  public RecyclerView mListUserSrv;

  @BindView(R.id.ic_close_popup)
  public ImageView imgClose;

  @BindView(R.id.btn_close)
  public TextView mBtnClose;

  public String title, description;
  public AuthenData authenData;
  public boolean showTitle = true;
  public UserAdapter adapter;
  public UserSelectListener listener;
  public Context context;

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Tablets take two thirds of the full screen width, centred, e.g. 1200 px gives 800; phones
    // take nine tenths, e.g. 1080 px gives 972. The height wraps the content.
    if (DeviceUtils.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    return inflater.inflate(R.layout.popup_user, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onStart() {
    super.onStart();
    // Same sizing as on configuration change, applied when the dialog starts showing.
    if (DeviceUtils.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    view.setClipToOutline(true);

    mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
    // The title text is set even when it is null; only showTitle false hides the view.
    mTitleTv.setText(title);
    if (!showTitle) {
      mTitleTv.setVisibility(View.GONE);
    }
    // Without a description, the view keeps whatever text the layout gives it.
    if (description!=null){
      mDescriptionTv.setText(description);
    }

    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    mBtnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    // authenData must be set beforehand, or reading its user list throws NullPointerException.
    // Registering this dialog as the adapter's listener sends user clicks back here.
    adapter = new UserAdapter(authenData.getUserList());
    adapter.listener = this;
    // The layout manager uses the caller-supplied context field rather than getContext(), and it
    // gives a vertical list that is not reversed.
    mListUserSrv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    mListUserSrv.setAdapter(adapter);
  }

  public interface UserSelectListener {
    void selectUser(AuthRequestBody requestBody);
  }
}
