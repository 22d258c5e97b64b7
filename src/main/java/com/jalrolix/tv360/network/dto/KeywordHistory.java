/*
 * Request body carrying one search keyword, which Gson writes under the "keyword" key.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class KeywordHistory {
    @SerializedName("keyword")
    private String keyword;

    public KeywordHistory(String keyword) {
        this.keyword = keyword;
    }
}
