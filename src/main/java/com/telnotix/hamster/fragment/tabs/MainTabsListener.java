/*
 * Callbacks a tab bar offers: select, repaint, reset, and report changes.
 */
package com.telnotix.hamster.fragment.tabs;

public interface MainTabsListener {
	public void onTabChanged(int tabIndex);

	public void updateTabState(int tabIndex);
	public void resetTabs();
	public void selectTab(int tabIndex);
}
