package com.raldania.surveysdk.model;

/**
 * A number picked on a survey scale: the answer id, the answer's content (its "low-high" range)
 * and the number itself.
 */
public class ChooseNumber {
    private String id;
    private String numberSelect;
    private String number;

    public ChooseNumber(String id, String numberSelect, String number) {
        this.id = id;
        this.numberSelect = numberSelect;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumberSelect() {
        return numberSelect;
    }

    public String getNumber() {
        return number;
    }
}
