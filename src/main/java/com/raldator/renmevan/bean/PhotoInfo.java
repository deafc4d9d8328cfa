package com.raldator.renmevan.bean;

/**
 * One cell of the photo grid; isSelect is 1 for the picked photo, 0 otherwise.
 */
public class PhotoInfo {
    private String path;
    private int isSelect;
    private boolean test;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
