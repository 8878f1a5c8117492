/*
 * One callback; implementers act on the state value passed in.
 */
package com.telnotix.hamster.listener;

/**
 * A change of state chosen elsewhere: 0 hides the main tab bar, 1 shows it.
 */
public interface SelectionListener {

    void onSelected(int state);
}
