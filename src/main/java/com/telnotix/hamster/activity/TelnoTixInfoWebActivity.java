package com.telnotix.hamster.activity;

/**
 * 店铺信息文章（我的页的 shop/info 条目）：与帮助文章一样按 extra "id" 显示，标题取 extra "title"。
 */
public class TelnoTixInfoWebActivity extends TelnoTixHelpWebActivity {
}
