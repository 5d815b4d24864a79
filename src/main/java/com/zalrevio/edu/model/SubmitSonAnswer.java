package com.zalrevio.edu.model;

/**
 * A question's id and the answer given ("AC", "1" for √, "0" for ×).
 */
public class SubmitSonAnswer {
    private String id;
    private String answer;

    public SubmitSonAnswer(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }
}
