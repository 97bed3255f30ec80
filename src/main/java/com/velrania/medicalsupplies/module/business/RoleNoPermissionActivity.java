/*
 * Shows a fixed no-permission screen titled with the "value" string extra. It reads no other
 * extras and sets no listeners, so it does nothing beyond showing that title and layout.
 */
package com.velrania.medicalsupplies.module.business;

import android.os.Bundle;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;

/**
 * 角色无权限展示
 */
public class RoleNoPermissionActivity extends BaseActivity {

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void findView() {
		String pageName = getIntent().getStringExtra("value");
		setTitle(pageName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_role_no_permission);
		super.onCreate(savedInstanceState);
	}

	
}
