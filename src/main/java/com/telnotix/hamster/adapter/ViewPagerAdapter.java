/*
 * Base pager adapter that holds a list of items and an item layout, and leaves page building to
 * subclasses. instantiateItem forwards to createItemView, and destroyItem forwards to
 * destroyItemView. The object returned by createItemView becomes the page key that
 * isViewFromObject compares with equals, so it should be the page's view. getCount follows the
 * list size unless a subclass overrides it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewPagerAdapter<T> extends PagerAdapter {

    protected Context context;    //上下文

    protected View convertView;  //convertView

    protected List<T> items;    //集合

    protected int layoutResId;  //该页面Itemd的布局文件的layout资源id


    /**
     * Leaves context null and layoutResId 0, and instantiateItem then passes those values to
     * createItemView.
     */
    public ViewPagerAdapter(List<T> items) {
        this.items = items;
    }

    public ViewPagerAdapter(Context context, List<T> items, int layoutResId) {
        super();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }



    public List<T> getItems() {
        return items;
    }

    /**
     * Throws for positions outside the list, so looping subclasses must reduce the position first.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItemView(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup contanier, int position) {
    	// The convertView field is passed as it is; this class never assigns it.
    	return createItemView(context,items,layoutResId,position,contanier, convertView);
    }

    public abstract void destroyItemView(ViewGroup contanier, int position, Object object);

    public abstract View createItemView(Context context,List<T> items,int layoutResId,int position,ViewGroup contanier, View convertView);

}
