/*
 * Shows a product's comments split into five filtered lists behind a row of tabs. onCreate sets
 * the layout and, on KitKat and later, adds a coloured strip behind the translucent status bar. It
 * then calls loadData, which reads the goods id, builds one list fragment per comment type and
 * requests the comments. It then calls initViews, which wires the header and the tabs and selects
 * tab 1. Tab indexes 1 to 5 map to positions 0 to 4 of fragments, and switchFragment shows a
 * fragment by hiding the current one instead of replacing it. When the request succeeds,
 * onResponse fills the tab titles and counts in the same order.
 */
package com.telnotix.hamster.goods;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telnotix.component.request.OrderCommentManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.goods.comment.CommentTypes;
import com.telnotix.hamster.goods.fragment.CommentTabs;
import com.telnotix.hamster.goods.fragment.TelnoTixProductCommonListFragment;
import com.telnotix.hamster.goods.view.CommentViewPager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixProductCommonActivity extends TelnoTixBaseFragmentActivity implements HttpResponseListener2 {
    private TelnoTixTopView topView;

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * en: tabs view area and fragment lists
     * zh: tab标签视图区域， fragment列表
     */
    private CommentViewPager viewPager;
    private LinearLayout tabLayout;
    /**
     * Filled by initFragments in the order ALL, GOOD, GENERAL, LOW, PICTURE; onTabChanged and
     * onResponse both rely on this order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private CommentTabs tabAdapter;
    private ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * Count strings parallel to tabTitles, one entry per tab.
     */
    private ArrayList<String> tabCounts = new ArrayList<String>();

    /**
     * en: for switch different fragments
     * zh: 用于不同Fragment的切换
     */
    private Fragment currentFragment;
    /**
     * Created in requestComments; onResponse reads its commentCounts once the request has
     * succeeded.
     */
    private OrderCommentManager commentApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goodsdetail_comment);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // A plain View is inserted at index 0 of the decor view's first child, with the height
            // returned by getStatusBarHeight and the theme colour, so it sits above the layout and
            // fills the area behind the translucent status bar.
            ViewGroup contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            View mTopView = new View(this);
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            mTopView.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            contentView.addView(mTopView, 0, lParams);
        }

        //加载数据，初始化视图
        loadData();
        // Runs after loadData because the tab callback indexes into fragments, which initFragments
        // fills.
        initViews();
    }


    private void loadData() {
        initFragments();
        requestComments();
    }


    private void initViews() {
        topView = (TelnoTixTopView) findViewById(R.id.comment_topview);
        topView.setTitleText(R.string.create_comment);
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (CommentViewPager) findViewById(R.id.comment_list_vierpager);
        tabLayout = (LinearLayout) findViewById(R.id.comment_list_tablayout);
        setupTabs();
        // Index 1 corresponds to fragments.get(0), the list of all comments.
        tabAdapter.selectTab(1);
    }

    private void setupTabs() {
        // onTabChanged maps index n from 1 to 5 to fragments.get(n - 1) under the tags "one" to
        // "five". For example, index 3 shows the GENERAL list under "three". Other indexes are
        // ignored.
        tabAdapter = new CommentTabs(this, tabLayout) {
            @Override
            public void onTabChanged(int index) {
                switch (index) {
                    case 1:
                        switchFragment(fragments.get(0), "one");
                        break;
                    case 2:
                        switchFragment(fragments.get(1), "two");
                        break;
                    case 3:
                        switchFragment(fragments.get(2), "three");
                        break;
                    case 4:
                        switchFragment(fragments.get(3), "four");
                        break;
                    case 5:
                        switchFragment(fragments.get(4), "five");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * en: switch fragments
     * zh: 切换Fragment
     *
     * @param nextFragment 下一个显示的fragment
     * @param tag          下一个显示的fragment的唯一标识
     */
    public void switchFragment(Fragment nextFragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call, any fragments the manager still holds under these tags, such as ones
        // from an earlier instance of this activity, are removed. fragments.get(0) is then added
        // under "one" whatever was passed in, so the first call has to pass that fragment, since
        // currentFragment is set to nextFragment below.
        if (currentFragment == null) {
            //如果currentFragment为空，则说明没有fragment被添加过
            for (String oldTag : new String[]{"one", "two", "three", "four", "five"}) {
                Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(oldTag);
                if (oldFragment != null) {
                    transaction.remove(oldFragment);
                }
            }
            transaction.add(R.id.comment_list_frame, fragments.get(0), "one").commit();
        } else if (currentFragment != nextFragment) {
            // 如果待展示的Fragment没有被添加过，则……
            if (!nextFragment.isAdded()) {
                //隐藏当前展示的Fragment，再添加nextFragment
                transaction.hide(currentFragment).add(R.id.comment_list_frame, nextFragment, tag).commit();
            } else {
                //若待展示的fragment已经被添加，则hide掉当前展示的Fragment，show出下一个Fragment
                transaction.hide(currentFragment).show(nextFragment).commit();
            }
        }

        // Set on every call; when nextFragment is already current, the transaction begun above is
        // never committed and nothing changes on screen.
        currentFragment = nextFragment;
    }

    /**
     * 请求评论列表
     */
    private void requestComments() {
        // The activity registers itself as listener, so the result arrives in onResponse; goodsId
        // is null if the intent carried no "goods_id" extra.
        commentApi = new OrderCommentManager(this);
        commentApi.addListener(this);
        commentApi.loadComments(goodsId, CommentTypes.ALL, false);
    }


    private void initFragments() {

        // Read here, inside loadData, before requestComments passes it to the request.
        goodsId = getIntent().getStringExtra("goods_id");
        //初始化fragment列表
        fragments.add(new TelnoTixProductCommonListFragment(CommentTypes.ALL));
        fragments.add(new TelnoTixProductCommonListFragment(CommentTypes.GOOD));
        fragments.add(new TelnoTixProductCommonListFragment(CommentTypes.GENERAL));
        fragments.add(new TelnoTixProductCommonListFragment(CommentTypes.LOW));
        fragments.add(new TelnoTixProductCommonListFragment(CommentTypes.PICTURE));

    }


    @Override
    public void onResponse(String url, String method, ApiResult rs) {
        // Only a successful "goods/comments" response is handled; any other url, or a succeed
        // value other than 1, leaves the tabs as they are.
        if (url.equals("goods/comments") && rs.getSucceed() == 1) {
            //请求成功
            //设置tab标题
            tabTitles.clear();
            // Both lists are cleared first, so a repeated response replaces the entries instead of
            // appending; titles follow the fragment order.
            tabTitles.add(getResources().getString(R.string.comment_type_all));
            tabTitles.add(getResources().getString(R.string.comment_type_positive));
            tabTitles.add(getResources().getString(R.string.comment_type_moderate));
            tabTitles.add(getResources().getString(R.string.comment_type_negative));
            tabTitles.add(getResources().getString(R.string.comment_type_showorder));
            //设置tab数字
            tabCounts.clear();
            // Counts are turned into text by string concatenation, in the same order as the
            // titles.
            tabCounts.add(commentApi.commentCounts.getTotalCount() + "");
            tabCounts.add(commentApi.commentCounts.getGoodCount() + "");
            tabCounts.add(commentApi.commentCounts.getGeneralCount() + "");
            tabCounts.add(commentApi.commentCounts.getLowCount() + "");
            tabCounts.add(commentApi.commentCounts.getPictureCount() + "");

            // Titles and counts are handed over together, so index i of each list describes the
            // same tab.
            tabAdapter.setTabData(tabTitles, tabCounts);
        }
    }
}
