/*
 * Base fragment activity with the same lazily created, reused progress and text dialogs and
 * tap-outside keyboard hiding as the plain activity base, plus fragment switching. isStop is
 * cleared in onStart and set in onStop, and toogleFragment does nothing while it is set, so
 * fragment transactions are only committed between those two calls. Fragments are looked up with
 * their class name as the tag, so switching back to a class shows the existing instance rather
 * than building a new one.
 */
package com.welvatro.hm_FrameWork;

import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

import xtom.frame.XtomFragmentActivity;
import xtom.frame.d.b;

public abstract class MLFragmentActivity extends XtomFragmentActivity {
    private LingProgressDialog progressDialog;
	private LingTextDialog textDialog;
	private HemaNetWorker netWorker;
	/**
	 * True between onStop and the next onStart. It is protected, so subclasses can check it too.
	 */
	protected boolean isStop;

	@Override
	protected boolean onKeyMenu() {
		return false;
	}

	@Override
	protected boolean onKeyBack() {
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		if (netWorker != null) {
			netWorker.cancelTasks();
			netWorker.setOnTaskExecuteListener(null);
		}
		super.onDestroy();
	}

	/**
	 * The one-argument overloads always make the dialog non-cancelable; the two-argument ones take
	 * the flag from the caller.
	 */
	public void showProgressDialog(int text) {
		if (progressDialog == null) {
			progressDialog = new LingProgressDialog(this);
		}
		progressDialog.setText(text);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	public void showProgressDialog(String text) {
		if (progressDialog == null) {
			progressDialog = new LingProgressDialog(this);
		}
		progressDialog.setText(text);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	public void showTextDialog(String text) {
		if (textDialog == null) {
			textDialog = new LingTextDialog(this);
		}
		textDialog.setText(text);
		textDialog.show();
	}
	public void showTextDialog(int text) {
		if (textDialog == null) {
			textDialog = new LingTextDialog(this);
		}
		textDialog.setText(text);
		textDialog.show();
	}

	public void showProgressDialog(int text,boolean cancel) {
		if (progressDialog == null) {
			progressDialog = new LingProgressDialog(this);
		}
		progressDialog.setText(text);
		progressDialog.setCancelable(cancel);
		progressDialog.show();
	}
	public void showProgressDialog(String text,boolean cancel) {
		if (progressDialog == null) {
			progressDialog = new LingProgressDialog(this);
		}
		progressDialog.setText(text);
		progressDialog.setCancelable(cancel);
		progressDialog.show();
	}

	public void cancelTextDialog() {
		if (textDialog != null) {
			textDialog.cancel();
		}
	}

	public void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.setCancelable(false);
			progressDialog.cancel();
		}
	}
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Returns true only for a focused EditText touched outside its rectangle in window
	 * coordinates, and a touch exactly on an edge counts as outside. No focus, or focus on
	 * anything other than an EditText, gives false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);

			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	//点击空白区域，即可关闭键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_DOWN is checked, and the event is passed to super in every case, so the tap
		// still reaches its view. v cannot be null when the check passes.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}



	/**
	 * 切换Fragment
	 *
	 * @param target  目标Fragment类
	 * @param stubId
	 * @param isAddBackStack 是否加入返回栈
	 */
	public void toogleFragment(Class<? extends Fragment> target, int stubId,
							   boolean isAddBackStack) {
		// commit() after the state has been saved throws IllegalStateException, so calls made
		// while stopped are dropped, not deferred.
		if (isStop)
			return;
		FragmentManager manager = getSupportFragmentManager();
		String tag = target.getName();
		FragmentTransaction ft = manager.beginTransaction();
		Fragment targetFragment = manager.findFragmentByTag(tag);
		// Example with isAddBackStack false: while FragmentA is shown,
		// toogleFragment(FragmentB.class, ...) creates B tagged with its class name, hides A and
		// shows B. Calling it again with FragmentA.class finds A by its tag, hides B and shows A
		// without recreating it. isAddBackStack only matters for a newly created fragment, where
		// it picks replace over add.
		if (targetFragment == null) {
			try {
				targetFragment = target.newInstance();
				if (isAddBackStack) {
					ft.replace(stubId, targetFragment, tag);
				} else {
					ft.add(stubId, targetFragment, tag);
				}
			} catch (Exception e1) {
			}
		}
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment == null)
					continue;
				if (!fragment.equals(targetFragment)) {
					ft.hide(fragment);
				}
			}
		}
		ft.show(targetFragment);
		ft.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStop = false;
	}

	@Override
	protected void onStop() {
		// Set before super.onStop() so toogleFragment refuses to switch until onStart.
		isStop = true;
		super.onStop();
	}

	@Override
	protected void callBeforeDataBack(b task) {
		
	}

	@Override
	protected void callBackForGetDataSuccess(b task, Object result) {
		
	}

	@Override
	protected void callAfterDataBack(b task) {
		
	}
}
