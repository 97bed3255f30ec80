package com.velrania.medicalsupplies.data;

/**
 * The newest app version on the server: version code, name, apk path, change notes and whether
 * the update is forced (updateParam).
 */
public class VersionInfo {
    private int version;
    private String name;
    private String path;
    private String content;
    /**
     * Kept as the server's text; nothing here turns it into a flag.
     */
    private String updateParam;

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateParam() {
        return updateParam;
    }
}
