/*
 * Flips a policy's check flag on click, notifies the adapter's listener in both directions and
 * redraws the whole list. Unchecking a policy whose getM() is 1 also sets its uncheck flag.
 * Checking it again leaves that flag untouched.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.dialog.PolicyCheckHandler;

public final class PolicyItemClickListener implements View.OnClickListener {

    public final ListPolicy policy;
    public final RulesInfoAdapter adapter;
    public final int index;

    public PolicyItemClickListener(RulesInfoAdapter adapter, ListPolicy policy, int index) {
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
