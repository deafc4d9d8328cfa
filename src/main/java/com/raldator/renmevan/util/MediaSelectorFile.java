package com.raldator.renmevan.util;

/**
 * One media store row, with the name and path of the file's folder.
 */
public class MediaSelectorFile {
    public String name;
    public String path;
    public long dateAdded;
    public long size;
    public int width;
    public int height;
    public String folderName;
    public String folderPath;
    public boolean isVideo;
    public long duration;
    public boolean isAll;
}
