/*
 * Serializable wrapper around one int, pic; its only constructor requires that value.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private int pic;
    public ImageBean(int pic){this.pic = pic;}

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
