/*
 * Tab layout that replaces the tabs built by ViewPager setup with custom inflated tab views, and
 * restyles their label text as tabs are selected. setupWithViewPager builds one tab per adapter
 * page and registers a selection listener. That listener routes to setSelectedTab and
 * setUnselectedTab, which switch the label between bold white and regular text in the
 * text_watched_times color. The tabComment flag, when set before setup, also sets the label size
 * to 14 in every path.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltevo.tv360.R;
import com.google.android.material.tabs.TabLayout;

import app.helper.TypefaceCache;

public class DetailTabLayout extends TabLayout {

  // Attributes
  public boolean tabComment =false;
  //<editor-fold desc="Constructors">
  public DetailTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  //</editor-fold>

  //<editor-fold desc="Private methods">
  private void setSelectedTab(Tab tab) {
    // Tabs without a custom view, such as any added outside setupWithViewPager, are left unstyled.
    View view = tab.getCustomView();
    if (view != null) {
      // The label with id tab_text must be a FontTextView or this cast throws.
      TextView tabTextView = (FontTextView) view.findViewById(R.id.tab_text);
      if(tabComment){
        tabTextView.setTextSize(14);
      }
      tabTextView.setTypeface(TypefaceCache.getInstance().getTypeface(
          getContext(), "fonts/Roboto-Bold.ttf"));
      tabTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }
  }

  private void setUnselectedTab(Tab tab) {
    View view = tab.getCustomView();
    if (view != null) {
      TextView tabTextView = (FontTextView) view.findViewById(R.id.tab_text);
      if(tabComment){
        tabTextView.setTextSize(14);
      }
      tabTextView.setTypeface(TypefaceCache.getInstance().getTypeface(
          getContext(), "fonts/Roboto-Regular.ttf"));
      tabTextView.setTextColor(ContextCompat.getColor(getContext(),
          R.color.text_watched_times));
    }
  }

  public void setTabComment(boolean tabComment){
    this.tabComment=tabComment;
  }
  //</editor-fold>

  //<editor-fold desc="Override methods">
  @Override
  public void setupWithViewPager(ViewPager viewPager) {
    super.setupWithViewPager(viewPager);
    // Clears the tabs the superclass just created from the adapter, so each page ends up with
    // exactly one custom tab.
    removeAllTabs();
    PagerAdapter adapter = viewPager.getAdapter();
    if (adapter == null) {
      return;
    }
    int tabCount = adapter.getCount();
    for (int i = 0; i < tabCount; i++) {
      Tab tab = newTab();
      View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tab, null);
      TextView tabTextView = (FontTextView) view.findViewById(R.id.tab_text);
      if(tabComment){
        tabTextView.setTextSize(14);
      }
      tabTextView.setText(adapter.getPageTitle(i));
      // Only the first tab gets the selected style up front, because the selection listener is
      // added after the loop and no selection event reaches it; the rest keep the layout's
      // defaults until a tab is unselected.
      if (i == 0) {
          tabTextView.setTextColor(getResources().getColor(R.color.white));
        tabTextView.setTypeface(TypefaceCache.getInstance().getTypeface(
            getContext(), "fonts/Roboto-Bold.ttf"));
      }

      tab.setCustomView(view);
      addTab(tab.setText(adapter.getPageTitle(i)));
    }
    addOnTabSelectedListener(new OnTabSelectedListener() {
      @Override
      public void onTabSelected(Tab tab) {
        setSelectedTab(tab);
      }

      @Override
      public void onTabUnselected(Tab tab) {
        setUnselectedTab(tab);
      }

      @Override
      public void onTabReselected(Tab tab) {
        setSelectedTab(tab);
      }
    });
  }
  //</editor-fold>
}
