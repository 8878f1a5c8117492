/*
 * Base for home-screen sections. The constructor stores the activity, measures the shorter display
 * side and then calls initView. Subclasses then take a list through setData and attach their view
 * as a ListView header.
 */
package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class BaseHomeView<T> {
    protected Activity activity;
    protected int screenSize;
    public ArrayList<T> items;

    public BaseHomeView(Activity activity){
        this.activity = activity;
        screenSize = getScreenSize();
        // This runs inside the superclass constructor, before subclass field initializers run, so
        // a subclass field assigned in initView must have no initializer of its own or it would be
        // overwritten.
        initView();
    }

    protected void initView(){

    }

    public int getScreenSize(){
        // Returns the shorter side in pixels, so a 1080×1920 display gives 1080 in either
        // orientation.
        return Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
    }



    abstract public void refresh();

    abstract public void setData(ArrayList<T> items);

    abstract public  void addHeaderView(ListView header);
}
