// Stand-in for the xtom framework's XtomApplication (the library is not served).
package xtom.frame;

import android.app.Application;

public class XtomApplication extends Application {
}
