package com.welvatro.hm_FrameWork.album;

import java.io.File;

/**
 * A folder holding pictures: its path, its first picture and how many it holds.
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    /**
     * Number of pictures in dir, shown under the name in the folder popup.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    /** The folder's own name, the last part of its path. */
    public String getName() {
        // Only the last path segment, so "/sdcard/DCIM/Camera" gives "Camera". dir must be set
        // first, because new File(null) throws NullPointerException.
        return new File(dir).getName();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
