package com.welvatro.hm_FrameWork;

/**
 * Describes one server request: its id, URL path and a description for logs.
 */
public interface HemaHttpInfomation {
    /**
     * Each request carries its own id, URL path and log description.
     */
    int getId();

    String getUrlPath();

    String getDescription();
}
