/*
 * A LitePal model for a pet home record whose fields become columns through LitePalSupport. The
 * date is kept as the text time, as separate year, month and day ints and as the long LTime, and
 * create is a second long; the setters store values as given.
 */
package com.raldator.renmevan.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A photo record of the pet home list; passed to the detail screen as an intent extra.
 */
public class UserRecordInfo extends LitePalSupport implements Serializable {
    private String photoPath;
    private String address;
    private String time;
    private String remake;
    private long LTime;
    private int year;
    private int month;
    private int day;
    private long create;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setLTime(long LTime) {
        this.LTime = LTime;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }
}
