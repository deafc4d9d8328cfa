/*
 * A LitePal model of a reminder note whose fields become columns through LitePalSupport. It holds
 * the remark text, a text time and a long selectTime, plus the test and click flags, each set and
 * read as given with no checks.
 */
package com.raldator.renmevan.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A reminder note: due at selectTime, click once it is done; test notes are examples.
 */
public class NoteRecordInfo extends LitePalSupport {
    private boolean test;
    private boolean click;
    private String remake;
    private String time;
    private long selectTime;

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }
}
