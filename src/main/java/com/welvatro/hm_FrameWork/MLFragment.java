/*
 * Base fragment whose dialog helpers forward to the hosting MLFragmentActivity, and whose
 * toogleFragment switches nested fragments through the child fragment manager. The host must be an
 * MLFragmentActivity, or each dialog call fails with a ClassCastException. With no activity
 * attached, getActivity() is null and the call throws.
 */
package com.welvatro.hm_FrameWork;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.List;

import xtom.frame.XtomFragment;
import xtom.frame.d.b;

public abstract class MLFragment extends XtomFragment{
	private HemaNetWorker netWorker;

	@Override
	protected void callBeforeDataBack(b task) {
		
	}

	@Override
	protected void callBackForGetDataSuccess(b task, Object result) {
		
	}

	@Override
	protected void callAfterDataBack(b task) {
		
	}

	@Override
	public void onDestroy() {
		if (netWorker != null)
			netWorker.setOnTaskExecuteListener(null);
		super.onDestroy();
	}


	public void showProgressDialog(int text) {
		((MLFragmentActivity) getActivity()).showProgressDialog(text);
	}
	public void showProgressDialog(String text) {
		((MLFragmentActivity) getActivity()).showProgressDialog(text);
	}
	public void showTextDialog(String text) {
		((MLFragmentActivity) getActivity()).showTextDialog(text);
	}
	public void showTextDialog(int text) {
		((MLFragmentActivity) getActivity()).showTextDialog(text);
	}
	public void cancelTextDialog() {
		((MLFragmentActivity) getActivity()).cancelTextDialog();
	}
	public void cancelProgressDialog() {
		((MLFragmentActivity) getActivity()).cancelProgressDialog();
	}
	/**
	 * Searches only this fragment's rootView and returns null until that view exists.
	 */
	public View findViewById(int id){
		if(rootView!=null){
			return rootView.findViewById(id);
		}
		return null;
	}
	/**
	 * 切换Fragment
	 * @param target 目标Fragment类
	 * @param stubId
	 * @param isAddBackStack 是否加入返回栈
	 */
	public void toogleFragment(Class<? extends Fragment> target, int stubId,
			boolean isAddBackStack) {
		// The child manager is used, so only fragments nested in this one are shown or hidden.
		// Unlike the activity version, there is no stopped-state check.
		FragmentManager manager = getChildFragmentManager();
		// The class name is the tag, so a second call for the same class finds the existing
		// fragment and only changes which fragments are visible.
		String tag = target.getName();
		FragmentTransaction ft = manager.beginTransaction();
		Fragment targetFragment = manager.findFragmentByTag(tag);
		if (targetFragment == null) {
			try {
				targetFragment = target.newInstance();
				// With true, the new fragment replaces whatever is in stubId; with false, it is
				// added next to it.
				if (isAddBackStack) {
					ft.replace(stubId, targetFragment, tag);
				} else {
					ft.add(stubId, targetFragment, tag);
				}
			} catch (Exception e1) {
			}
		}
		// Every other child fragment of this manager is hidden, leaving only the target as
		// the one shown.
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null && !fragment.equals(targetFragment)) {
					ft.hide(fragment);
				}
			}
		}
		ft.show(targetFragment);
		ft.commit();
	}
}
