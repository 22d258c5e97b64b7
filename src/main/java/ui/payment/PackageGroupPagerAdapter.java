/*
 * Feeds a view pager with one package-selection fragment per payment group category. It also keeps
 * the shared group payment screen in step with the page shown. When a new page becomes primary,
 * the adapter updates the policy views on the static PackageGroupPaymentFragment instance. Once
 * that page's fragment has a view, it hands the view to the DetailViewPager and requests layout.
 * selectedPosition records the last page fully applied, so repeated primary calls for the same
 * page do nothing.
 */
package ui.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.BaseActivity;

import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.network.dto.PackagePaymentGroupCategory;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragmentSelect;

import java.util.ArrayList;
import java.util.List;

public final class PackageGroupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * -1 means no page has been applied yet, so the first primary call always applies.
     */
    public int selectedPosition = -1;

    public Context context;

    /**
     * The raw list is stored as is, and its items are read as PackagePaymentGroupCategory.
     */
    public PackageGroupPagerAdapter(FragmentManager fm, BaseActivity activity, ArrayList list) {
        super(fm);
        context = activity;
        this.groups = list;
    }

    public List<PackagePaymentGroupCategory> groups;

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The arguments bundle stays empty; the group data goes in through the fragment's
        // constructor.
        Bundle args = new Bundle();
        Fragment packagePaymentFragment;
        packagePaymentFragment = new PackagePaymentFragmentSelect(groups.get(position).getPackagePaymentGroup());
        packagePaymentFragment.setArguments(args);
        return packagePaymentFragment;
    }

    private void showPolicy(int position) {
        // Reads the static fragment instance, so that fragment and its policy views must exist
        // before any page becomes primary.
        PackageGroupPaymentFragment groupFragment = PackageGroupPaymentFragment.instance;
        String policy = groups.get(position).getPolicy();
        if (policy != null && !"".equals(policy)) {
            // Strip the trailing line breaks left by the HTML conversion.
            CharSequence policyText = Html.fromHtml(policy);
            // Trims every trailing newline, so "Terms\n\n" becomes "Terms". The length check stops
            // the loop if the text becomes empty.
            while (policyText.length() > 0 && policyText.charAt(policyText.length() - 1) == '\n') {
                policyText = policyText.subSequence(0, policyText.length() - 1);
            }
            groupFragment.packagePolicyTitle.setText(policyText);
            groupFragment.packagePolicyTitle.setVisibility(View.VISIBLE);
            groupFragment.packagePolicy.setVisibility(View.VISIBLE);
        } else {
            // A null or empty policy hides both policy views.
            groupFragment.packagePolicyTitle.setVisibility(View.GONE);
            groupFragment.packagePolicy.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = groups.get(position).getPackageGroupCategory();
        if (title != null && !title.isEmpty()) {
            // Lower-cases the title, then capitalises the first letter, so "PREMIUM PACK" becomes
            // "Premium pack". Null or empty titles are returned unchanged.
            title = title.toLowerCase();
            title = Character.toUpperCase(title.charAt(0)) + title.substring(1);
        }
        return title;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != selectedPosition) {
            showPolicy(position);
            Fragment fragment = (Fragment) object;
            DetailViewPager pager = ((DetailViewPager) container);
            // If the fragment has no view yet, selectedPosition stays as it was. The next primary
            // call for this page then retries and shows the policy again.
            if (fragment != null && fragment.getView() != null) {
                selectedPosition = position;
                pager.currentView = fragment.getView();
                pager.requestLayout();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Always reporting positions as unchanged means a data-set change keeps the existing page
        // fragments instead of recreating them.
        return POSITION_UNCHANGED;
    }

}
