package com.solsaza.yixue.bean.user_info;

/**
 * The answer given to one exam question: question id, question type and the chosen option(s).
 */
public class DaAnBean {

    private String id;
    private String type;
    private String answer;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
