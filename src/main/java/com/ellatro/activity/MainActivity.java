/*
 * Hosts the three main tabs inside content_frame. initFragment shows a HomeFragment once.
 * tab_buttom clears the back stack, records the tab in the static currentTab and swaps in a new
 * fragment. With an empty back stack, the back key needs two presses within two seconds to finish
 * the screen.
 */
package com.ellatro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.fragment.HomeFragment;
import com.ellatro.eventbar.fragment.MineFragment;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;

public class MainActivity extends FragmentActivity {
	private Fragment currentFragment;
	private long lastBackPressed;
	/**
	 * Static tab index, readable from outside: 1 is home, 2 is discovery and 3 is mine.
	 */
	public static int currentTab = 1;

	public void initFragment() {
		// This guard stops a second call from replacing a fragment that is already shown.
		if (currentFragment != null) {
			return;
		}
		currentFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
	}
	
	public void switchFragment(Fragment fragment, boolean useAnimations) {
		currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The replace is never added to the back stack, so back does not return to the previous
		// tab.
		transaction.replace(R.id.content_frame, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EventBarApplication.activities.add(this); 
		initFragment();
		// The update check runs after the first fragment has been committed.
		CommonUtils.checkUpdate(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (getSupportFragmentManager().getBackStackEntryCount() == 0)) {
			// For example, a first press at time t shows the toast and records t; a press at
			// t+1500 gives 1500, not above 2000, so the screen finishes, while a press at t+2500
			// toasts again.
			if(System.currentTimeMillis() - lastBackPressed > 2000L) {
				Toast.makeText(this, getResources().getString(R.string.exit_alert), Toast.LENGTH_SHORT).show();
				lastBackPressed = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public void tab_buttom(View view) {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the tab
		// switch.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		switch (view.getId()) {
			case R.id.btn_home:
				currentTab = 1;
				switchFragment(new HomeFragment(), true);
				break;
			case R.id.btn_discovery:
				currentTab = 2;
				switchFragment(new DiscoveryFragment(), true);
				break;
			case R.id.btn_mine:
				currentTab = 3;
				switchFragment(new MineFragment(), true);
				break;
		}
	}
}
