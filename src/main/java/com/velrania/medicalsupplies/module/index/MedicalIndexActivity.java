/*
 * Runs the medical-side tabbed screen with the same mechanics as the general index screen, but it
 * hosts MHomeFragment, MBusinessFragment and UserFragment. A radio button change writes a tab code
 * into the static Constants.defaultFlag and swaps the visible fragment through toogleFragmentNew.
 * That method keeps one instance per fragment class, tagged by class name. onResume turns the flag
 * back into a checked button, and a double back press within two seconds ends the app.
 */
package com.velrania.medicalsupplies.module.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.module.index.fragment.UserFragment;
import com.velrania.medicalsupplies.module.index.medicalfragment.MBusinessFragment;
import com.velrania.medicalsupplies.module.index.medicalfragment.MHomeFragment;

import java.util.List;

public class MedicalIndexActivity extends BaseFregmentActivity {

	private RadioGroup radioGroup;
	private RadioButton radioButton1, radioButton2,  radioButton4;
	/**
	 * Timestamp of the last toast-producing back press; with the initial 0, the first press always
	 * shows the toast.
	 */
	private long exitTime=0;
	// Pressing back twice within two seconds exits the app
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHand = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a second press 1800 ms after the first gives 1800, not above 2000, so
            // exitApp and System.exit run; a press exactly 2000 ms later also exits.
            if((System.currentTimeMillis()-exitTime) > 2000){
            	ToastUtils.makeText(MedicalIndexActivity.this,  "再按一次退出程序").show();
                exitTime = System.currentTimeMillis();
            }else{
            	AppManager.getInstance().exitApp();
                System.exit(0);
            }
            // Returning true stops the back event from reaching the default handling, so the
            // activity is not finished by it.
            return true;
        }else{
			isHand = super.dispatchKeyEvent(event);
        }
		return isHand;
	}
	

	@Override
	protected void findView() {
		radioGroup = (RadioGroup) this.findViewById(R.id.finance_radio_group);
		radioButton1 = (RadioButton) this.findViewById(R.id.radiobutton0);
		radioButton2 = (RadioButton) this.findViewById(R.id.radiobutton1);
		radioButton4 = (RadioButton) this.findViewById(R.id.radiobutton3);
		radioButton1.setChecked(true);
	}

	@Override
	protected void setListener() {
		radioGroup.setOnCheckedChangeListener(new MedicalTabCheckedListener());

	}


	@Override
	protected void getExras() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//初始化布局
		this.setContentView(R.layout.activity_index);
		// The content view comes before super.onCreate, and the initial MHomeFragment is placed
		// into content_frame only after it.
		super.onCreate(savedInstanceState);
		toogleFragmentNew(MHomeFragment.class);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checking a different button triggers MedicalTabCheckedListener and thus a fragment
		// switch, for example "4" shows UserFragment. Any value other than "4" or "2" falls back
		// to the first tab.
		if(Constants.defaultFlag.equals("4")){
			radioButton4.setChecked(true);
		}else
		if(Constants.defaultFlag.equals("2")){
			radioButton2.setChecked(true);
		}else{
			radioButton1.setChecked(true);
		}
	}

	protected class MedicalTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {

			case R.id.radiobutton0:
				// The codes written here match the ones onResume compares against, and they are
				// shared through the same static field as the general index screen.
				Constants.defaultFlag="1";
				toogleFragmentNew(MHomeFragment.class);
				break;
			case R.id.radiobutton1:
				Constants.defaultFlag="2";
				toogleFragmentNew(MBusinessFragment.class);
				break;
			case R.id.radiobutton3:
				Constants.defaultFlag="4";
				toogleFragmentNew(UserFragment.class);
				break;
			default:
				break;
			}
		}
	}

	public void toogleFragmentNew(Class<? extends Fragment> clazz) {

		FragmentManager fm = getSupportFragmentManager();
		Fragment f = null;

		// Using the class name as the tag makes findFragmentByTag return the earlier instance, so
		// switching back keeps that fragment's state.
		String tag = clazz.getName();
		FragmentTransaction ft = fm.beginTransaction();

		f = fm.findFragmentByTag(tag);
		if (f == null) {

			try {
				// Creation through reflection requires a public no-argument constructor.
				f = clazz.newInstance();
				ft.add(R.id.content_frame, f, tag);
			} catch (Exception e) {
			}

		}

		// Fragments added but not yet committed are not in this list, so it holds only previously
		// attached ones; each of them other than f is hidden.
		List<Fragment> fragments = fm.getFragments();

		if (fragments != null) {

			for (Fragment fragment : fragments) {

				if (fragment.equals(f)) {
					continue;
				}

				ft.hide(fragment);
			}

		}

		ft.show(f);
		// The add, hides and show take effect in one commit, so exactly the requested fragment
		// ends up visible.
		ft.commit();
	}
}
