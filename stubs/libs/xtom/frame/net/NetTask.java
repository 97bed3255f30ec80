// Stand-in for the xtom framework's NetTask: a request (id, path, parameters, files to upload).
package xtom.frame.net;

import java.util.HashMap;

import xtom.frame.d.b;

public abstract class NetTask extends b {

    public NetTask(int id, String path, HashMap<String, String> params,
            HashMap<String, String> files, String description) {
        super(id, path, params, files, description);
    }
}
