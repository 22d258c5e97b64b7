/*
 * Single-method callback interface that passes no data, only the signal.
 */
package com.raldania.surveysdk.inter;

/**
 * Told when the survey dialog hands control back to the dialog that opened it.
 */
public interface onClickDialog {
    void onClick();
}
