package com.raldania.surveysdk.api;

/**
 * Keys of a campaign survey request; ConfirmSurveyDialog keeps a field of this type but never fills
 * it.
 */
public class CreateSurveyForCampaignAPI {
}
