/*
 * Builds a five-tab bottom bar from a layout, adds it to a given parent and keeps one tab
 * highlighted by swapping its icon between selected and unselected drawables. A tap on a tab
 * container goes through onClick to selectTab. selectTab first repaints the bar with
 * updateTabState and then calls onTabChanged, the one MainTabsListener method left abstract for
 * subclasses. currentTab starts at -1 and records the last applied TabIndex value, so the next
 * change knows which tab to turn back.
 */
package com.telnotix.hamster.fragment.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.meltarix.android.lzxmf.R;

public abstract class MainTabs implements View.OnClickListener, MainTabsListener {

    /**
     * Owning activity, used as the context for inflating the layout and for reading colour
     * resources.
     */
    private TelnoTixMainActivity activity;

    private LinearLayout homeTab;
    private LinearLayout categoryTab;
    private LinearLayout orderTab;
    private LinearLayout mineTab;
    private FrameLayout cartTab;

    private ImageView homeIcon;
    private ImageView categoryIcon;
    private ImageView orderIcon;
    private ImageView mineIcon;
    private ImageView cartIcon;

    private TextView homeText;
    private TextView categoryText;
    private TextView orderText;
    private TextView cartText;
    private TextView mineText;
    /**
     * Read once in bindViews; blackColor is the text colour given to every tab that is turned back
     * or reset.
     */
    private int normalColor, blackColor;
    //当前选中的值
    private int currentTab = -1;

    /**
     * Inflating with a null root means the layout's own root layout parameters are not applied,
     * and addView then gives the view the parent's default ones.
     */
    public MainTabs(TelnoTixMainActivity activity, ViewGroup parent) {
        this.activity = activity;
        //加载视图
        View root = LayoutInflater.from(this.activity).inflate(R.layout.layout_new_maintabs, null);
        //绑定视图
        bindViews(root);
        //添加到父布局
        parent.addView(root);

    }

    /**
     * Looks up every container, icon and label by id, registers this object as their click
     * listener and then calls resetTabs. resetTabs uses all ten icon and label fields and
     * blackColor, so it has to stay after the lookups and the colour reads.
     */
    private void bindViews(View root) {
        normalColor = activity.getResources().getColor(R.color.public_theme_color_normal);
        blackColor = activity.getResources().getColor(R.color.my_black);

        homeTab = (LinearLayout) root.findViewById(R.id.main_tabs_home);
        categoryTab = (LinearLayout) root.findViewById(R.id.main_tabs_category);
        orderTab = (LinearLayout) root.findViewById(R.id.main_tabs_order);
        cartTab = (FrameLayout) root.findViewById(R.id.main_tabs_cart);
        mineTab = (LinearLayout) root.findViewById(R.id.main_tabs_mine);

        homeIcon = (ImageView) root.findViewById(R.id.main_tabs_home_image);
        categoryIcon = (ImageView) root.findViewById(R.id.main_tabs_category_image);
        orderIcon = (ImageView) root.findViewById(R.id.main_tabs_order_image);
        cartIcon = (ImageView) root.findViewById(R.id.iv_cart);
        mineIcon = (ImageView) root.findViewById(R.id.main_tabs_mine_image);

        homeText = (TextView) root.findViewById(R.id.tv_tab_home);
        categoryText = (TextView) root.findViewById(R.id.tv_tab_category);
        orderText = (TextView) root.findViewById(R.id.tv_tab_order);
        cartText = (TextView) root.findViewById(R.id.tv_tab_cart);
        mineText = (TextView) root.findViewById(R.id.tv_tab_mine);


        // The cart tab is a FrameLayout rather than a LinearLayout, but all five containers share
        // this listener and are told apart by id in onClick.
        homeTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        resetTabs();

    }


    /**
     * Maps the clicked container's id to its TabIndex constant; any other id falls through to
     * default and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tabs_home:
                selectTab(TabIndex.HOME);
                break;
            case R.id.main_tabs_category:
                selectTab(TabIndex.CATEGORY);
                break;
            case R.id.main_tabs_cart:
                selectTab(TabIndex.CART);
                break;
            case R.id.main_tabs_mine:
                selectTab(TabIndex.MINE);
                break;
            case R.id.main_tabs_order:
                selectTab(TabIndex.ORDER);
                break;
            default:
                break;
        }
    }

    /**
     * onTabChanged runs even when index equals currentTab, because only updateTabState skips its
     * work, so subclasses get a callback for every tap, including one on the tab already selected.
     */
    @Override
    public void selectTab(int index) {
        updateTabState(index);
        onTabChanged(index);
    }

    /**
     * Repaints in two passes: the first switch gives the previously applied tab its unselected
     * icon and black text, and the second sets the selected icon of the new one. With currentTab
     * at -1 the first pass hits default. Example: currentTab 1 and newTab 4 leave HOME unselected,
     * the CART icon selected and currentTab at 4.
     */
    @Override
    public void updateTabState(int newTab) {
        if (newTab != currentTab) {
            switch (currentTab) {
                case TabIndex.HOME:
                    homeIcon.setImageResource(R.drawable.main_home_icon_unselected);
                    homeText.setTextColor(blackColor);
                    break;
                case TabIndex.CATEGORY:
                    categoryIcon.setImageResource(R.drawable.main_categry_icon_unselected);
                    categoryText.setTextColor(blackColor);
                    break;
                case TabIndex.CART:
                    cartIcon.setImageResource(R.drawable.main_cart_icon_un);
                    cartText.setTextColor(blackColor);
                    break;
                case TabIndex.ORDER:
                    orderIcon.setImageResource(R.drawable.main_cart_icon_unselected);
                    orderText.setTextColor(blackColor);
                    break;
                case TabIndex.MINE:
                    mineIcon.setImageResource(R.drawable.main_me_icon_unselected);
                    mineText.setTextColor(blackColor);
                    break;
                default:
                    break;
            }
            // An index outside TabIndex matches no case, so nothing is highlighted, yet it is
            // still stored in currentTab below.
            switch (newTab) {
                case TabIndex.HOME:
                    homeIcon.setImageResource(R.drawable.main_home_icon_selected);
                    break;
                case TabIndex.CATEGORY:
                    categoryIcon.setImageResource(R.drawable.main_categry_icon_selected);
                    break;
                case TabIndex.CART:
                    cartIcon.setImageResource(R.drawable.main_cart_icon);
                    break;
                case TabIndex.ORDER:
                    orderIcon.setImageResource(R.drawable.main_cart_icon_selected);
                    break;
                case TabIndex.MINE:
                    mineIcon.setImageResource(R.drawable.main_me_icon_selected);
                    break;
            }
        }
        currentTab = newTab;
    }

    /**
     * @return 返回当前tab值
     */
    public int getCurrentTab() {
        // Returns -1 until the first call to updateTabState.
        return currentTab;
    }

    /**
     * 重置tab的显示状态
     */
    @Override
    public void resetTabs() {
        // currentTab is not changed here, so afterwards updateTabState still treats the old index
        // as applied and will not repaint for that same index.
        homeIcon.setImageResource(R.drawable.main_home_icon_unselected);
        categoryIcon.setImageResource(R.drawable.main_categry_icon_unselected);
        orderIcon.setImageResource(R.drawable.main_cart_icon_unselected);
        cartIcon.setImageResource(R.drawable.main_cart_icon_un);
        mineIcon.setImageResource(R.drawable.main_me_icon_unselected);
        homeText.setTextColor(blackColor);
        categoryText.setTextColor(blackColor);
        orderText.setTextColor(blackColor);
        cartText.setTextColor(blackColor);
        mineText.setTextColor(blackColor);

    }

    /**
     * Tab indexes used by onClick and updateTabState; ORDER is 3 and CART is 4, so the numeric
     * order differs from the order of the declarations.
     */
    public static class TabIndex {
        public final static int HOME = 1;
        public final static int CATEGORY = 2;
        public final static int CART = 4;
        public final static int ORDER = 3;
        public final static int MINE = 5;
    }

}
