// Stand-in for the xtom framework's XtomFragment (the library is not served).
package xtom.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xtom.frame.d.b;

public abstract class XtomFragment extends Fragment {
    protected View rootView;

    /** Inflates the fragment's view; subclasses call it in onCreate before super.onCreate. */
    public void setContentView(int layoutResID) {
        rootView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract void callBeforeDataBack(b task);

    protected abstract void callBackForGetDataSuccess(b task, Object result);

    protected abstract void callAfterDataBack(b task);

    protected void log_e(String msg) {
        Log.e(getClass().getSimpleName(), msg);
    }

    protected boolean isNull(String s) {
        return FrameObject.isNull(s);
    }
}
