/*
 * A LitePal model: extending LitePalSupport gives it save and delete, with these fields as its
 * columns. The date is held as separate year, month and day ints, as the long LTime and as the
 * text fields longTime and time. The setters store values as given, with no checks.
 */
package com.raldator.renmevan.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A weight, deworming, vaccine or grooming record (type 体重, 驱虫, 疫苗, 洗护); a weight sits in address.
 */
public class CentreRecordInfo extends LitePalSupport {
    private String longTime;
    private String type;
    private String photoPath;
    private String address;
    private String time;
    private String remake;
    /**
     * LTime is the only long among the fields; it has a setter here but no getter.
     */
    private long LTime;
    private int year;
    private int month;
    private int day;

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
