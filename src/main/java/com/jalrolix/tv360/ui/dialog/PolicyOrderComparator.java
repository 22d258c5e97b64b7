/*
 * Orders ListPolicy objects by getM() descending, so higher values come first and equal values
 * compare as equal.
 */
package com.jalrolix.tv360.ui.dialog;

import com.jalrolix.tv360.network.dto.ListPolicy;

import java.util.Comparator;

public final class PolicyOrderComparator implements Comparator<ListPolicy> {

    @Override
    public int compare(ListPolicy lhs, ListPolicy rhs) {
        return  Integer.compare(rhs.getM(), lhs.getM());
    }
}
