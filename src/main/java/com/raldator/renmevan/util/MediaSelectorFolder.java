package com.raldator.renmevan.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A folder of the picker; two folders are equal when their paths are.
 */
public class MediaSelectorFolder {
    public String path;
    public String name;
    public List<MediaSelectorFile> images = new ArrayList<>();
    public String coverPath;
    public boolean isAll;
    public boolean isVideo;
    public boolean checked;

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaSelectorFolder && Objects.equals(path, ((MediaSelectorFolder) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
