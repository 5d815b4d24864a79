package com.zalrevio.edu.model;

/**
 * One option of a quiz question: its label (A, B, √ ...), its HTML text and whether it is chosen
 * (0 no, 1 yes).
 */
public class PointsQuestion {
    private String option;
    private String content;
    private int checked;

    public PointsQuestion(String option, String content, int checked) {
        this.option = option;
        this.content = content;
        this.checked = checked;
    }

    public String getOption() {
        return option;
    }

    public String getContent() {
        return content;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
