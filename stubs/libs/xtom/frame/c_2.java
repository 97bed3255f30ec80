// Stand-in for the xtom framework's configuration holder (obfuscated name kept as the callers use it).
package xtom.frame;

public class c_2 {
    /** Log switch: XtomLogger writes only while it is above 0. */
    public static int b;
    /** Network timeout in milliseconds. */
    public static int e;
}
