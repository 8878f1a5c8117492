/*
 * Keeps static, process-wide lists of BaseActivity instances. addListener and show add an activity
 * only when it is not already in the list. hide takes it out of the shown list only, and
 * removeListener drops it from all three lists.
 */
package com.telnotix.component.request;

import android.content.Context;

import com.telnotix.hamster.activity.BaseActivity;

import java.util.ArrayList;

public class ActivityRegistry extends BaseComponent {
	public static ArrayList<BaseActivity> allActivities = new ArrayList<>();
	
	public static ArrayList<BaseActivity> shownActivities = new ArrayList<>();
	
	public static ArrayList<BaseActivity> trackedActivities = new ArrayList<>();

	public ActivityRegistry(Context mContext) {
		super(mContext);
	}

	public static void addListener(BaseActivity lst) {
		if (!allActivities.contains(lst)) {
			allActivities.add(lst);
		}
	}

	public static void removeListener(BaseActivity lst) {
		// An activity is removed from the shown and tracked lists as well, so neither list keeps
		// one that allActivities has dropped.
		allActivities.remove(lst);
		shownActivities.remove(lst);
		trackedActivities.remove(lst);
	}

	public static void show(BaseActivity baseActivity) {
		if (!shownActivities.contains(baseActivity)) {
			shownActivities.add(baseActivity);
		}
	}

	public static void hide(BaseActivity baseActivity) {
		shownActivities.remove(baseActivity);
	}
}
