/*
 * Plain data holder pairing a name with a boolean flag, exposed through getters and setters
 * without validation.
 */
package com.solsaza.yixue.bean;

public class TeacherKechengBean {
    private String name;
    private boolean isB;


    public boolean isB() {
        return isB;
    }

    public void setB(boolean b) {
        isB = b;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
