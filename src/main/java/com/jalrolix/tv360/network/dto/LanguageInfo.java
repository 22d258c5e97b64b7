/*
 * Gson fills code and value; checked is row state changed through its setter.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A supported language from settings ("lang.sp"): its code and display name. checked marks the
 * selected row; two entries with the same code are the same language.
 */
public class LanguageInfo {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    private boolean checked;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LanguageInfo)) return false;
        // value and checked are ignored, so a checked and an unchecked entry with the same code
        // are equal, and two null codes are equal too.
        return code != null ? code.equals(((LanguageInfo) o).code) : ((LanguageInfo) o).code == null;
    }

    @Override
    public int hashCode() {
        // Hashes code alone to agree with equals; a null code hashes to 0.
        return code != null ? code.hashCode() : 0;
    }
}
