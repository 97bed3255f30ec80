// Stand-in for the xtom framework's NetWorker: keeps the tasks it runs and reports them to a listener.
package xtom.frame.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.d.b;

public abstract class NetWorker {
    protected final Context context;
    protected final List<b> tasks = new ArrayList<>();
    protected OnTaskExecuteListener listener;

    public NetWorker(Context context) {
        this.context = context;
    }

    public void setOnTaskExecuteListener(OnTaskExecuteListener listener) {
        this.listener = listener;
    }

    /** Drops every pending task, so none of them reports back. */
    public void cancelTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public interface OnTaskExecuteListener {
        void onPreExecute(NetWorker worker, b task);

        void onExecuteSuccess(NetWorker worker, b task, Object result);

        void onPostExecute(NetWorker worker, b task);
    }
}
