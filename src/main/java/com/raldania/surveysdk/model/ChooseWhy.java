/*
 * Describes one answer option: its shown text, its id, a next-section id and two flags, whether it
 * is currently selected and whether multi-select applies to it. Every field can be changed through
 * its setter.
 */
package com.raldania.surveysdk.model;

public class ChooseWhy {
    private String content;
    private String id;
    private boolean isSelect;
    private boolean isMultiSelect;
    /**
     * Kept as given, null included; nothing here checks it against any section.
     */
    private String sectionNextId;
    /**
     * The four-argument form always sets multi-select to false; use the five-argument form
     * otherwise.
     */
    public ChooseWhy(String content, String id, boolean isSelect, String sectionNextId) {
        this.content = content;
        this.id = id;
        this.isSelect = isSelect;
        this.sectionNextId = sectionNextId;
        this.isMultiSelect =false;
    }
    public ChooseWhy(String content, String id, boolean isSelect,boolean isMultiSelect, String sectionNextId) {
        this.content = content;
        this.id = id;
        this.isSelect = isSelect;
        this.isMultiSelect =isMultiSelect;
        this.sectionNextId = sectionNextId;
    }
    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getSectionNextId() {
        return sectionNextId;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setSectionNextId(String sectionNextId) {
        this.sectionNextId = sectionNextId;
    }

    /**
     * Selection is a plain flag; nothing here clears other options, so any single-choice rule has
     * to be kept by the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
