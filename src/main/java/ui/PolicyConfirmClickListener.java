/*
 * Handles the confirm tap in a policy dialog by collecting the IDs of the checked policies, in
 * list order. The dialog's flags then decide the next step: submit the IDs directly, submit them
 * alongside the activity's saved list, or save them on the home or splash activity and open a new
 * policy dialog.
 */
package ui;

import android.view.View;

import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;

import java.util.ArrayList;

public final class PolicyConfirmClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;

    public PolicyConfirmClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Integer> idList = new ArrayList<>();

        for (ListPolicy policies : this.dialog.policies) {
            if (policies.isCheck()) {
                idList.add(policies.getId());
            }
        }

        // initialAccept takes precedence over isParentPolicy.
        if (this.dialog.initialAccept) {
            this.dialog.submitPolicy(idList, null);
        } else if (this.dialog.isParentPolicy) {
            // The saved list is sent first and this dialog's IDs second. With neither activity
            // instance present, nothing is submitted and the dialog stays open.
            if (HomeBoxActivity.instance != null) {
                this.dialog.submitPolicy(HomeBoxActivity.instance.idListN, idList);
            } else if (SplashActivity.instance != null) {
                this.dialog.submitPolicy(SplashActivity.instance.idListPrimary, idList);
            }
        } else {
            if (HomeBoxActivity.instance != null) {
                // This saved list is the one later read back by AgeConfirmClickListener and the
                // parent-policy branch above.
                HomeBoxActivity.instance.idListN = idList;
            } else if (SplashActivity.instance != null) {
                SplashActivity.instance.idListPrimary = idList;
            }

            PolicyDialog newpolciydialog = new PolicyDialog();

            for (ListPolicy policies : this.dialog.policies) {
                // Check flags are cleared before the shared policy info is passed to the new
                // dialog.
                policies.setCheck(false);
            }

            newpolciydialog.setPolicyInfo(this.dialog.acceptPolicyInfo, false, true, false);
            newpolciydialog.show(this.dialog.getActivity().getSupportFragmentManager(), "");
            this.dialog.dismiss();
        }
    }
}
