/*
 * Immutable record of one survey answer. All five strings are set in the constructor and exposed
 * only through getters.
 */
package com.raldania.surveysdk.model;

/**
 * One answer given in a survey: the answer text and id, and the question's text, id and type. The
 * collected list is sent with the survey result (sectionAnswerDTOs).
 */
public class SectionAnswerDTO {
    private String answer;
    private String answerId;
    private String question;
    private String questionId;
    private String type;

    /**
     * Arguments come as answer, answerId, question, questionId, type. Because every argument is a
     * String, a swapped pair compiles without warning and only shows up as wrong data.
     */
    public SectionAnswerDTO(String answer, String answerId, String question, String questionId, String type) {
        this.answer = answer;
        this.answerId = answerId;
        this.question = question;
        this.questionId = questionId;
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }
}
