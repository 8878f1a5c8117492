/*
 * Supplies the view a host uses as this component's content.
 */
package com.telnotix.hamster.home.view;

import android.view.View;

public interface ViewProvider {
     public View getContentView();
}
