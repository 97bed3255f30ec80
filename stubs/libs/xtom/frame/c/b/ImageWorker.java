// Stand-in for the xtom framework's image worker: hands each task's loading to Glide.
package xtom.frame.c.b;

import com.bumptech.glide.Glide;

public class ImageWorker {

    public void a(a task) {
        Glide.with(task.context).load(task.path).into(task.imageView);
    }
}
