/*
 * On click, reverses the policy's check state, reports the change through the adapter's listener,
 * then refreshes every row. When a check is removed from a policy whose getM() returns 1,
 * setUncheck(true) is also recorded, and nothing here clears it afterwards.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.dialog.PolicyCheckHandler;

public final class PolicyToggleListener implements View.OnClickListener {

    public final ListPolicy policy;
    public final RulesInfoAdapter adapter;
    public final int index;

    public PolicyToggleListener(RulesInfoAdapter adapter, ListPolicy policy, int index) {
        this.adapter = adapter;
        this.policy = policy;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        if (policy.isCheck()) {
            policy.setCheck(false);
            if (policy.getM() == 1)
                policy.setUncheck(true);
            adapter.listener.onCheckChange();
        } else {
            policy.setCheck(true);
            adapter.listener.onCheckChange();
        }
        adapter.notifyDataSetChanged();
    }
}
