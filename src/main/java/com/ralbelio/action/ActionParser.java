/*
 * Turns an Action into navigation. For type "Fragment" it instantiates the named class by
 * reflection, copies the parameters into its arguments and swaps it into the activity's view named
 * by contentName. For type "Activity" it starts the named class with the parameters as an extra.
 * Any other type does nothing, and any exception is logged and dropped.
 */
package com.ralbelio.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.Map;

/**
 * 动作解析类：按动作类型打开Fragment或Activity
 */
public class ActionParser {
	private static final String TAG = ActionParser.class.getName();

	private static ActionParser mInstance = null;

	/**
	 * Lazily created shared instance; synchronized so that two threads cannot each build one.
	 */
	public static synchronized ActionParser getInstance() {
		if (mInstance == null) {
			mInstance = new ActionParser();
		}
		return mInstance;
	}

	/**
	 * @param addToBackStack 为true时加入回退栈，返回时回到当前界面
	 */
	public void parseAction(Activity activity, Action action, boolean addToBackStack) {
		if (activity == null || action == null || action.getmActionType() == null) {
			return;
		}
		try {
			if ("Fragment".equals(action.getmActionType())) {
				// The class needs a public no-argument constructor and must be a support Fragment;
				// otherwise an exception ends up in the catch below.
				Fragment fragment = (Fragment) Class.forName(action.getFragmentName()).newInstance();
				Bundle args = new Bundle();
				if (action.getmParameters() != null) {
					for (Map.Entry<String, String> entry : action.getmParameters().entrySet()) {
						args.putString(entry.getKey(), entry.getValue());
					}
				}
				fragment.setArguments(args);
				// Resolves the view id from its resource name at run time; getIdentifier returns 0
				// when no such id exists.
				int contentId = activity.getResources().getIdentifier(action.getContentName(), "id", activity.getPackageName());
				// The activity must be a FragmentActivity for this type; any other activity makes
				// the cast throw, and the action is only logged.
				FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
				transaction.replace(contentId, fragment);
				if (addToBackStack) {
					transaction.addToBackStack(null);
				}
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// Allowing state loss lets the switch go through even after the activity has saved
				// its state, at the cost of the change not being restored.
				transaction.commitAllowingStateLoss();
			} else if ("Activity".equals(action.getmActionType())) {
				Intent intent = new Intent(activity, Class.forName(action.getFragmentName()));
				// The whole map, possibly null, goes in as one Serializable extra under
				// "argument".
				intent.putExtra("argument", action.getmParameters());
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			Log.e(TAG, "parseAction " + action.getFragmentName(), e);
		}
	}
}
