/*
 * Each callback names the row by its position; onRangeChanged adds the new count and onToggled the
 * new checked state.
 */
package com.telnotix.hamster.listener;

/**
 * Actions on a row of a list (the cart's lines): remove, edit, select, a new count, a check toggle.
 */
public interface ListActionListener {

    void onRemove(int position);

    void onEdit(int position);

    void onSelect(int position);

    void onRangeChanged(int position, int value);

    void onToggled(int position, boolean checked);
}
