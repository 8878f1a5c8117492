/*
 * Gives list models a selection flag that starts false. Adapters such as the collect list read and
 * flip it directly on the model objects.
 */
package com.telnotix.hamster.base;

import java.io.Serializable;

/**
 * Base of list models that carry a selection mark. The mark is UI state only: subclasses keep it
 * out of their JSON unless they write it themselves.
 */
public class SelectableItem implements Serializable {

    protected boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
