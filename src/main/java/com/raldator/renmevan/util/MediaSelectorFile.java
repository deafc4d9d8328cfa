package com.raldator.renmevan.util;

/**
 * One media store row; fileName and absolutePath are those of the file's folder.
 */
public class MediaSelectorFile {
    public String name;
    public String path;
    public long dateAdded;
    public long size;
    public int width;
    public int height;
    public String fileName;
    public String absolutePath;
    public boolean isVideo;
    public long duration;
    public boolean isAll;
}
