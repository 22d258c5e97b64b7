/*
 * Set once through the constructor with no setters; icon is an int resource id passed through
 * unchecked, and nothing here validates any field.
 */
package com.jalrolix.tv360.network.dto.account;

/**
 * One row of the account menus: its label, its icon resource and whether a divider follows it.
 */
public class MenuItem {
    private String name;
    private int icon;
    private boolean showDivider;

    public MenuItem(String name, int icon, boolean showDivider) {
        this.name = name;
        this.icon = icon;
        this.showDivider = showDivider;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
