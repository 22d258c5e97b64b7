/*
 * Single-method callback interface, so a lambda can implement it.
 */
package com.raldania.surveysdk.inter;

import com.raldania.surveysdk.model.ConfigPopupResponse;

/**
 * Receives a survey configuration value found by UtilsSurvey.findUnitTypeByTypeAndCode.
 */
public interface FindUnitListener {
    void onFindSucces(ConfigPopupResponse response);
}
