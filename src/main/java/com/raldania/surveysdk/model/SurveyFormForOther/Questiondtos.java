/*
 * Describes one survey question that Gson decodes from JSON: its id, text, type, a require flag
 * kept as a string, and its answers under the key answerDTOs. getContent returns an empty string
 * in place of null. The other getters return the stored values, so the answer list stays null when
 * the JSON has no answerDTOs key.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Questiondtos {
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("require")
    private String require;
    @SerializedName("type")
    private String type;

    public List<Answerdto> getAnswerdtos() {
        return answerdtos;
    }

    public String getId() {
        return id;
    }

    public String getRequire() {
        return require;
    }

    public String getType() {
        return type;
    }

    public void setAnswerdtos(List<Answerdto> answerdtos) {
        this.answerdtos = answerdtos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("answerDTOs")
    private List<Answerdto> answerdtos = null;
}
