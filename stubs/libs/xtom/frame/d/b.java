// Stand-in for the xtom framework's network task (obfuscated name kept as the callers use it).
package xtom.frame.d;

import java.util.HashMap;

public abstract class b {
    protected final int id;
    protected final String path;
    protected final HashMap<String, String> params;
    protected final HashMap<String, String> files;
    protected final String description;

    protected b(int id, String path, HashMap<String, String> params,
            HashMap<String, String> files, String description) {
        this.id = id;
        this.path = path;
        this.params = params;
        this.files = files;
        this.description = description;
    }
}
