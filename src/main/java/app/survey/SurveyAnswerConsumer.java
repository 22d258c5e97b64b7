/*
 * A Consumer that forwards each survey section answer to ChatbotSurveyAdapter's static
 * logSectionAnswer, for use wherever a java.util.function.Consumer is expected.
 */
package app.survey;

import com.raldania.surveysdk.adapter.ChatbotSurveyAdapter;
import com.raldania.surveysdk.model.SectionAnswerDTO;

import java.util.function.Consumer;

public final class SurveyAnswerConsumer implements Consumer<SectionAnswerDTO> {
    @Override
    public final void accept(final SectionAnswerDTO answer) {
        ChatbotSurveyAdapter.logSectionAnswer(answer);
    }
}
