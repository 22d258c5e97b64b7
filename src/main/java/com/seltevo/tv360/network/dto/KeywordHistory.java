/*
 * Holds one keyword, set only by the constructor and mapped to JSON key "keyword".
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class KeywordHistory {
    @SerializedName("keyword")
    private String keyword;

    public KeywordHistory(String keyword) {
        this.keyword = keyword;
    }
}
