// Stand-in for the xtom framework's XtomFragmentActivity (the library is not served): the base
// activity, whose support FragmentActivity already gives the fragment manager its subclasses use.
package xtom.frame;

public abstract class XtomFragmentActivity extends XtomActivity {
}
