/*
 * Gson-filled model of one quiz question. optionA through optionJ hold the option texts as sent.
 * userAnswer and options are the only fields with setters, so they are the state callers change,
 * and they travel with the question when an ItemContent is parcelled as JSON.
 */
package com.zalrevio.edu.model;

import java.util.List;

/**
 * One quiz question. type: 1 single choice, 2 multiple choice, 4 judgement. userAnswer and
 * options hold this session's choices.
 */
public class PaperDetail {
    private String id;
    private int type;
    private String content;
    /**
     * Ten fixed slots, one per letter. An option the JSON lacks stays null, because Gson leaves
     * missing keys unset.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String optionF;
    private String optionG;
    private String optionH;
    private String optionI;
    private String optionJ;
    private String userAnswer;
    /**
     * Null until setOptions is called. Once set, it is serialized with the rest of the question,
     * so each option's checked flag survives parcelling.
     */
    private List<PointsQuestion> options;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public String getOptionG() {
        return optionG;
    }

    public String getOptionH() {
        return optionH;
    }

    public String getOptionI() {
        return optionI;
    }

    public String getOptionJ() {
        return optionJ;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * Setting the answer does not touch options, and options does not touch the answer; keeping
     * the two consistent is up to the caller.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public List<PointsQuestion> getOptions() {
        return options;
    }

    public void setOptions(List<PointsQuestion> options) {
        this.options = options;
    }
}
