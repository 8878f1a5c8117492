/*
 * Renders a list of ad groups, one row per group: each row shows an optional title and places the
 * group's ads in image slots whose visibility and size depend on how many ads the group holds.
 * getView reuses a row's ViewHolder through the view tag, sizes the top banner from the screen's
 * shorter side, then calls bindItem, which picks the layout case and sets each slot's image and
 * click handler. Clicks either open the ad link through UrlRouter or, for category links, save the
 * category id parsed by getLinkPrefix and getCategoryId and switch the main activity's tab. The
 * context must be an Activity, and for category clicks a TelnoTixMainActivity.
 */
package com.telnotix.hamster.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.model.AdsenseItem;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.SharedPrefs;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelnoTixEventAdapter extends BaseAdapter {

    /**
     * Scratch slots reassigned on each bindItem call for whichever row is being bound; click
     * handlers capture final link strings rather than these fields, so binding a later row does
     * not change where an earlier row's images lead.
     */
    private AdsenseItem primaryAd;
    private AdsenseItem secondAd;
    private AdsenseItem thirdAd;
    private AdsenseItem fourthAd;
    private Context context;
    private ArrayList<TelnoTix_ADSENSE_GROUP> groups = new ArrayList<>();
    /**
     * Each holds the layout params object taken from itemImage2 on the last three-ad or two-ad
     * bind; it is the view's own object, not a copy.
     */
    private ViewGroup.LayoutParams largeImageParams,smallImageParams;

    /**
     * The list is kept by reference, so the adapter reads whatever the caller's list holds at draw
     * time.
     */
    public TelnoTixEventAdapter(Context context, ArrayList<TelnoTix_ADSENSE_GROUP> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged, so the list redraws only
     * when the caller asks.
     */
    public void setGroups(ArrayList<TelnoTix_ADSENSE_GROUP> groups) {
        this.groups = groups;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so an id names a slot in the list rather than a particular
        // group.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates event_new_item and stores its holder as the tag; a recycled row
        // returns the tagged holder, so view lookup runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_new_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The banner is resized on every bind: width is the screen's shorter side and height one
        // sixth of it, for example 1080 gives 180.
        android.view.ViewGroup.LayoutParams layoutParams = viewHolder.itemImage.getLayoutParams();
        layoutParams.width = getScreenMinSize();
        layoutParams.height = (int) (layoutParams.width * 1.0 / 6.0);
        viewHolder.itemImage.setLayoutParams(layoutParams);

        bindItem(viewHolder, position);

        return convertView;
    }

    //绑定控件
    private void bindItem(ViewHolder viewHolder, final int position) {

        // TextUtils.isEmpty treats null as empty; the bar is made visible again in the other
        // branch because a recycled row may have hidden it.
        if (TextUtils.isEmpty(groups.get(position).getTitle())) {
            viewHolder.eventTitleItem.setVisibility(View.GONE);
        } else {
            viewHolder.eventTitleItem.setVisibility(View.VISIBLE);
            viewHolder.eventAllTitle.setText(groups.get(position).getTitle());
        }

        // getAdsense() must not be null. The count picks the layout: 0 hides the image block, 1
        // shows the banner alone, 2 or 3 show only the lower strip, 4 shows banner plus strip, and
        // more than 4 shows the strip with ads 1 to 3 and leaves the rest undisplayed.
        int imageCount = groups.get(position).getAdsense().size();

        if (imageCount > 0) {
            viewHolder.itemImageAll.setVisibility(View.VISIBLE);
            // The banner takes ad 0 only for counts 1 and 4; firstItem appears only when the
            // banner sits above a full strip.
            if (imageCount == 1 || imageCount == 4) {
                viewHolder.itemImage.setVisibility(View.VISIBLE);
                if (imageCount == 4) {
                    viewHolder.firstItem.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.firstItem.setVisibility(View.GONE);
                }
                primaryAd = groups.get(position).getAdsense().get(0);
                ImageLoaderHelper.getInstance().displayImageWithType(viewHolder.ivEvent,primaryAd.getImageUrl(),9001);
                final String linkA = primaryAd.getLink();
                viewHolder.ivEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转链接
                        UrlRouter.getInstance().openLink(context, linkA);
                    }
                });
            } else {
                viewHolder.itemImage.setVisibility(View.GONE);
                viewHolder.firstItem.setVisibility(View.GONE);
            }

            if (imageCount > 1) {
                viewHolder.itemImage2.setVisibility(View.VISIBLE);
                // With two or three ads the banner is hidden, so the strip starts at ad 0; with
                // four or more, ad 0 is already in the banner and the strip starts at ad 1.
                if (imageCount <= 3) {
                    secondAd = groups.get(position).getAdsense().get(0);
                    final String linkB1 = secondAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent2,secondAd.getImageUrl());
                    // This handler acts only on category links; any other link makes the click do
                    // nothing.
                    viewHolder.ivEvent2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接

                            Logger.logError("===分类的链接link2==="+linkB1);
                            Logger.logError("===截取后的字符串==="+getLinkPrefix(linkB1));
                            if (getLinkPrefix(linkB1).equals("ecjiaopen://app?open_type=category&category_id=")) {
                                String categoryId = getCategoryId(linkB1);
                                Logger.logError("===我拿到你了咩有啊==="+categoryId);
                                // The category id is stored under the "seller_id" key before
                                // switching tabs. This needs context to be an TelnoTixMainActivity.
                                SharedPrefs.saveString("seller_id", categoryId);
                                ((TelnoTixMainActivity)context).tabController.selectTab(2);
                            }
                        }
                    });

                    thirdAd = groups.get(position).getAdsense().get(1);
                    final String linkB2 = thirdAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent3,thirdAd.getImageUrl());
                    viewHolder.ivEvent3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接

                            Logger.logError("===分类的链接link3==="+linkB2);
                            Logger.logError("===截取后的字符串==="+getLinkPrefix(linkB2));
                            if (getLinkPrefix(linkB2).equals("ecjiaopen://app?open_type=category&category_id=")) {
                                String categoryId = getCategoryId(linkB2);
                                Logger.logError("===我拿到你了咩有啊==="+categoryId);
                                SharedPrefs.saveString("seller_id", categoryId);
                                ((TelnoTixMainActivity)context).tabController.selectTab(2);
                            }
                        }
                    });

                    // Three ads give a taller strip: height is half of the shorter side less 90
                    // dp, so with a width of 1080 and dpToPx returning 270, height is (1080 - 270)
                    // / 2 = 405.
                    if (imageCount == 3) {
                        if (largeImageParams != null) {
                            largeImageParams = null;
                        }

                        largeImageParams = viewHolder.itemImage2.getLayoutParams();
                        largeImageParams.width = getScreenMinSize();
                        largeImageParams.height = (int) ((largeImageParams.width - ScreenUtils.dpToPx(context, 90)) * 1.0 / 2.0);
                        viewHolder.itemImage2.setLayoutParams(largeImageParams);
                        viewHolder.llEvent4.setVisibility(View.VISIBLE);

                        fourthAd = groups.get(position).getAdsense().get(2);
                        final String link4 = fourthAd.getLink();
                        ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent4,fourthAd.getImageUrl());
                        viewHolder.ivEvent4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转链接

                                Logger.logError("===分类的链接link4==="+link4);
                                Logger.logError("===截取后的字符串==="+getLinkPrefix(link4));
                                if (getLinkPrefix(link4).equals("ecjiaopen://app?open_type=category&category_id=")) {
                                    String categoryId = getCategoryId(link4);
                                    Logger.logError("===我拿到你了咩有啊==="+categoryId);
                                    SharedPrefs.saveString("seller_id", categoryId);
                                    ((TelnoTixMainActivity)context).tabController.selectTab(2);
                                }
                            }
                        });
                    } else {
                        // For a two-ad row this INVISIBLE is replaced by GONE in the block below.
                        viewHolder.llEvent4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Four or more ads: ads 1, 2 and 3 fill the three strip slots, each opening
                    // its link through UrlRouter.
                    secondAd = groups.get(position).getAdsense().get(1);
                    final String linkC1 = secondAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent2,secondAd.getImageUrl());
                    viewHolder.ivEvent2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接
                            UrlRouter.getInstance().openLink(context, linkC1);
                        }
                    });

                    thirdAd = groups.get(position).getAdsense().get(2);
                    final String linkC2 = thirdAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent3,thirdAd.getImageUrl());
                    viewHolder.ivEvent3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接
                            UrlRouter.getInstance().openLink(context, linkC2);
                        }
                    });

                    viewHolder.llEvent4.setVisibility(View.VISIBLE);

                    fourthAd = groups.get(position).getAdsense().get(3);
                    final String linkC3 = fourthAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent4,fourthAd.getImageUrl());
                    viewHolder.ivEvent4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接
                            UrlRouter.getInstance().openLink(context, linkC3);
                        }
                    });
                }

                // For a two-ad row this runs after the branch above and replaces the category-only
                // handlers on ivEvent2 and ivEvent3 with UrlRouter handlers for ads 0 and 1.
                if (imageCount <= 2) {
                    viewHolder.llEvent4.setVisibility(View.GONE);
                    primaryAd = groups.get(position).getAdsense().get(0);
                    final String linkD1 = primaryAd.getLink();
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent2,primaryAd.getImageUrl());
                    viewHolder.ivEvent2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接
                            UrlRouter.getInstance().openLink(context, linkD1);
                        }
                    });

                    secondAd = groups.get(position).getAdsense().get(1);
                    final String linkD2 = secondAd.getLink();
                    // thirdAd still holds ad 1 from the branch above, so this loads ad 1's image
                    // into the second slot.
                    ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent3,thirdAd.getImageUrl());
                    viewHolder.ivEvent3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转链接
                            UrlRouter.getInstance().openLink(context, linkD2);
                        }
                    });

                    // Two ads give a flatter strip: height is one fifth of the shorter side less
                    // 12 dp, so with 1080 and dpToPx returning 36, height is (1080 - 36) / 5 = 208
                    // after truncation.
                    if (imageCount == 2) {
                        if (smallImageParams != null) {
                            smallImageParams = null;
                        }

                        smallImageParams = viewHolder.itemImage2.getLayoutParams();
                        smallImageParams.width = getScreenMinSize();
                        smallImageParams.height = (int)((smallImageParams.width - ScreenUtils.dpToPx(context, 12)) * 1.0 / 5.0);
                        viewHolder.itemImage2.setLayoutParams(smallImageParams);

                        // Reloads ad 1 into ivEvent3 after both strip images are switched to
                        // CENTER_CROP; its handler opens the same link as the one it replaces.
                        thirdAd = groups.get(position).getAdsense().get(1);
                        final String linkD3 = thirdAd.getLink();
                        viewHolder.ivEvent2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolder.ivEvent3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderHelper.getInstance().displayImage(viewHolder.ivEvent3,thirdAd.getImageUrl());
                        viewHolder.ivEvent3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转链接
                                UrlRouter.getInstance().openLink(context, linkD3);
                            }
                        });
                    } else {
                        viewHolder.llEvent4.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A single ad leaves the strip hidden so only the banner shows.
                viewHolder.itemImage2.setVisibility(View.GONE);
            }
        } else {
            // An empty group hides the whole image block, leaving at most the title.
            viewHolder.itemImageAll.setVisibility(View.GONE);
        }


    }

    /**
     * Fields stay package-private so the generated binder can assign them; the constructor binds
     * them all, so each one is non-null once the holder exists.
     */
    static class ViewHolder {
        @BindView(R.id.event_title)
        View eventTitle;
        @BindView(R.id.first_item)
        View firstItem;
        @BindView(R.id.event_all_title)
        TextView eventAllTitle;
        @BindView(R.id.event_title_item)
        RelativeLayout eventTitleItem;
        @BindView(R.id.iv_event)
        TelnoTixSelectableRoundedImageView ivEvent;
        @BindView(R.id.item_image)
        LinearLayout itemImage;
        @BindView(R.id.iv_event2)
        TelnoTixSelectableRoundedImageView ivEvent2;
        @BindView(R.id.iv_event3)
        TelnoTixSelectableRoundedImageView ivEvent3;
        @BindView(R.id.iv_event4)
        TelnoTixSelectableRoundedImageView ivEvent4;
        @BindView(R.id.ll_event2)
        LinearLayout llEvent2;
        @BindView(R.id.ll_event3)
        LinearLayout llEvent3;
        @BindView(R.id.ll_event4)
        LinearLayout llEvent4;
        @BindView(R.id.item_image2)
        LinearLayout itemImage2;
        @BindView(R.id.item_image_all)
        LinearLayout itemImageAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shorter screen side in pixels, so the value is the same in portrait and landscape: a 1080 by
     * 1920 display gives 1080. Casting context throws if it is not an Activity.
     */
    public int getScreenMinSize() {
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        return Math.min(screenWidth, screenHeight);
    }

    //获取链接的前缀
    public String getLinkPrefix(String link){
        // Counts every digit in the link and cuts that many characters off its end, which leaves
        // the prefix only when all digits trail. For "x1y22" the count is 3 and the result is "x",
        // not "x1y".
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(link);
        System.out.println(m.replaceAll("").trim());
        int i = m.replaceAll("").trim().length();
        String linkPrefix = link.substring(0,link.length()-i);
        return linkPrefix;
    }
    //分类id
    public String getCategoryId(String link){
        // Joins every digit in the link in order, so "a1b23" gives "123" and a link with no digits
        // gives an empty string; a null link throws when the matcher is made.
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(link);
        String categoryId = m.replaceAll("").trim();
        return categoryId;
    }
}
