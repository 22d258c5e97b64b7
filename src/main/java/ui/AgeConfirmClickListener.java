/*
 * Handles the confirm tap in a policy dialog by resetting the check flags on its policy lists and
 * then opening the next dialog. In a parent-policy dialog, primary policies are re-checked from
 * the ID list held by the home or splash activity, parent policies are reset, and a fresh
 * PolicyDialog is shown. Otherwise every flag is cleared and a non-cancelable age popup offers two
 * choices. Each choice opens a PolicyDialog, differing only in the first flag. The current dialog
 * is dismissed in both branches.
 */
package ui;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AgeConfirmClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;

    public AgeConfirmClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View confirmAgeView) {
        Iterator iterator;
        if (this.dialog.isParentPolicy) {
            ListPolicy policy;
            List listPolicy;
            // The home activity's list wins when both instances exist; with neither, the primary
            // policies keep their current flags.
            if (HomeBoxActivity.instance != null) {
                listPolicy = this.dialog.acceptPolicyInfo.getListPolicy();
                iterator = listPolicy.iterator();

                while (iterator.hasNext()) {
                    policy = (ListPolicy) iterator.next();
                    // For example, if idListN holds 3 and 5, the policies with ids 3 and 5 become
                    // checked and all others unchecked; uncheck is cleared on every policy.
                    if (HomeBoxActivity.instance.idListN.contains(policy.getId())) {
                        policy.setCheck(true);
                        policy.setUncheck(false);
                    } else {
                        policy.setCheck(false);
                        policy.setUncheck(false);
                    }
                }
            } else if (SplashActivity.instance != null) {
                listPolicy = this.dialog.acceptPolicyInfo.getListPolicy();
                iterator = listPolicy.iterator();

                while (iterator.hasNext()) {
                    policy = (ListPolicy) iterator.next();
                    if (SplashActivity.instance.idListPrimary.contains(policy.getId())) {
                        policy.setCheck(true);
                        policy.setUncheck(false);
                    } else {
                        policy.setCheck(false);
                        policy.setUncheck(false);
                    }
                }
            }

            // Parent policies are reset whichever activity instance is present.
            iterator = this.dialog.acceptPolicyInfo.getListParentPolicy().iterator();

            while (iterator.hasNext()) {
                ListPolicy parentPolicy = (ListPolicy) iterator.next();
                parentPolicy.setCheck(false);
                parentPolicy.setUncheck(false);
            }

            PolicyDialog newpolicyDialog = new PolicyDialog();
            newpolicyDialog.setPolicyInfo(this.dialog.acceptPolicyInfo, false, false, false);
            newpolicyDialog.show(this.dialog.getActivity().getSupportFragmentManager(), "");
            this.dialog.dismiss();
        } else {
            Object item;
            // The loop's update clause clears uncheck after the body clears check, so each policy
            // ends with both flags false.
            for (iterator = this.dialog.acceptPolicyInfo.getListPolicy().iterator(); iterator.hasNext(); ((ListPolicy) item).setUncheck(false)) {
                item = iterator.next();
                ((ListPolicy) item).setCheck(false);
            }

            for (iterator = this.dialog.acceptPolicyInfo.getListParentPolicy().iterator(); iterator.hasNext(); ((ListPolicy) item).setUncheck(false)) {
                item = iterator.next();
                ((ListPolicy) item).setCheck(false);
            }

            MyPopup dialogConfirmAge = new MyPopup();
            List actions = new ArrayList();
            // The "older" choice passes true as the first flag; the "under" choice below passes
            // false.
            actions.add(new BaseDialogAction(dialog.getString(R.string.text_older_sixteen)) {
                @Override
                public final void onAction() {
                    PolicyDialog policyDialog = new PolicyDialog();
                    policyDialog.setPolicyInfo(AgeConfirmClickListener.this.dialog.acceptPolicyInfo, true, false, false);
                    // Here the splash activity's fragment manager is preferred over the home one,
                    // the reverse of the order used above; with neither present, nothing is shown.
                    if (SplashActivity.instance != null) {
                        policyDialog.show(SplashActivity.instance.getSupportFragmentManager(), "");
                        return;
                    }

                    if (HomeBoxActivity.instance != null) {
                        policyDialog.show(HomeBoxActivity.instance.getSupportFragmentManager(), "");
                    }

                }
            });

            actions.add(new BaseDialogAction(dialog.getString(R.string.text_under_sixteen)) {
                @Override
                public final void onAction() {
                    PolicyDialog policyDialog = new PolicyDialog();
                    policyDialog.setPolicyInfo(AgeConfirmClickListener.this.dialog.acceptPolicyInfo, false, false, false);
                    if (SplashActivity.instance != null) {
                        policyDialog.show(SplashActivity.instance.getSupportFragmentManager(), "");
                        return;
                    }

                    if (HomeBoxActivity.instance != null) {
                        policyDialog.show(HomeBoxActivity.instance.getSupportFragmentManager(), "");
                    }

                }
            });
            dialogConfirmAge.setData(this.dialog.getContext(), this.dialog.acceptPolicyInfo.getAgeConfirmTitle(), this.dialog.acceptPolicyInfo.getAgeConfirm(), actions);
            // Not cancelable, so the popup closes only through one of the two actions.
            dialogConfirmAge.cancelable = false;
            dialogConfirmAge.showDialog(this.dialog.getActivity().getSupportFragmentManager());
            this.dialog.dismiss();
        }

    }
}
