package com.zalrevio.edu.model;

import java.util.List;

/**
 * The body of classInteract/submitTestPaper: one entry per question.
 */
public class SubmitAnswer {
    private List<SubmitSonAnswer> list;

    public SubmitAnswer(List<SubmitSonAnswer> list) {
        this.list = list;
    }
}
