/*
 * Immutable holder for one picked scale number. Every field is a String, set once in the
 * constructor.
 */
package com.raldania.surveysdk.model;

/**
 * A number picked on a survey scale: the answer id, the answer's content (its "low-high" range),
 * the number itself and the colour of its range ("red", "orange" or "green"; "" for none).
 */
public class ChooseNumber {
    private String id;
    private String numberSelect;
    private String number;
    private String color;

    /**
     * Parameters come as id, range content, number, colour. All are Strings, so swapping two of
     * them still compiles.
     */
    public ChooseNumber(String id, String numberSelect, String number, String color) {
        this.id = id;
        this.numberSelect = numberSelect;
        this.number = number;
        this.color = color;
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

    public String getColor() {
        return color;
    }
}
