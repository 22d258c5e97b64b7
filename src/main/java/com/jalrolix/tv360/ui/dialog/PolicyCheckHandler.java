/*
 * Recomputes the policy dialog's checkbox state each time one policy is toggled. It records the
 * new check, then sets the dialog's allChecked flag, its summary icon and whether confirm is
 * enabled. Policies with m == 1 must all be checked before confirm is enabled. Policies with m ==
 * 0 only decide which icon shows.
 */
package com.jalrolix.tv360.ui.dialog;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.ListPolicy;

import java.util.Iterator;

public final class PolicyCheckHandler implements PolicyDialog.PolicyCheckListener {
    public final PolicyDialog dialog;

    public PolicyCheckHandler(PolicyDialog policyDialog) {
        this.dialog = policyDialog;
    }

    /**
     * Three outcomes are tested in order. If nothing is checked, the empty icon shows and confirm
     * is disabled. If something is checked but a required policy is still open, the missing-rules
     * icon shows and confirm stays disabled. Otherwise confirm is enabled, and allChecked is true
     * in both of the last two cases. Example: m = [1, 0, 0] with checks [true, true, false]
     * enables confirm and shows the missing-rules icon.
     */
    public void setPolicyChecked(int position, boolean checked) {
        // position must be a valid index into dialog.policies, or get throws.
        this.dialog.policies.get(position).setCheck(checked);
        Iterator<ListPolicy> iterator = this.dialog.policies.iterator();
        boolean noPolicyChecked = true;
        while (iterator.hasNext()) {
            if (iterator.next().isCheck()) {
                noPolicyChecked = false;
                break;
            }
        }
        boolean allPoliciesChecked = true;
        if (noPolicyChecked) {
            dialog.allChecked = false;
            dialog.imgCheck.setImageResource(R.drawable.non_check_policy);
            dialog.updateConfirmButton(false);
            return;
        }
        Iterator<ListPolicy> requiredScan = dialog.policies.iterator();
        while (requiredScan.hasNext()) {
            ListPolicy policy = requiredScan.next();
            // A required policy (m == 1) is still unchecked
            if (policy.getM() == 1 && policy.isCheck() == false) {
                dialog.allChecked = true;
                dialog.imgCheck.setImageResource(R.drawable.check_missing_rules);
                dialog.updateConfirmButton(false);
                return;
            }
        }
        dialog.allChecked = true;
        dialog.updateConfirmButton(true);
        Iterator<ListPolicy> optionalScan = this.dialog.policies.iterator();
        while (optionalScan.hasNext()) {
            ListPolicy policy = optionalScan.next();
            if ((policy.getM() == 0) && (policy.isCheck() == false)) {
                allPoliciesChecked = false;
                break;
            }
        }
        if (!allPoliciesChecked) {
            this.dialog.imgCheck.setImageResource(R.drawable.check_missing_rules);
        } else {
            this.dialog.imgCheck.setImageResource(R.drawable.check_policy);
        }
    }
}
