/*
 * Fills a given LinearLayout with an auto-turning ViewPager of ad images. Each setData call
 * cancels the pending turn, drops the old pager and builds a new one for the new list. When there
 * are at least two ads, a runnable on the main-thread handler advances one page every 4 s and
 * wraps around. Tapping an image whose htmlUrl is not empty opens CommonBrowserActivity with that
 * address as the "url" extra.
 */
package com.evlalin.golf.activity.balls;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.bean.AdDomain;

import java.util.ArrayList;

/**
 * 赛事详情页里的广告位、赞助商位：图片轮播（多张时每4秒翻一页），点击有链接的图片打开网页
 */
public class AdAreaUtil {

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long INTERVAL = 4000;

    private final Activity activity;
    private final LinearLayout area;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private ArrayList<AdDomain> ads = new ArrayList<AdDomain>();

    /**
     * The runnable re-posts itself only while its condition holds, so a single failed check ends
     * the chain for good. With 3 ads on page 2, (2+1)%3 = 0 returns to the first image.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pager != null && ads.size() > 1 && !activity.isFinishing()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AdAreaUtil(Activity activity, LinearLayout area) {
        this.activity = activity;
        this.area = area;
    }

    public void setData(ArrayList<AdDomain> adDomains) {
        // A null argument becomes an empty list. Otherwise the caller's list is stored as given,
        // not copied.
        ads = adDomains == null ? new ArrayList<AdDomain>() : adDomains;
        // This removal runs before any new post, so only one turn chain is ever queued. Without
        // it, repeated setData calls would stack timers and pages would turn faster.
        handler.removeCallbacks(turnPage);
        area.removeAllViews();
        pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The ad is captured as final so the click listener opens the link for its own
                // image.
                final AdDomain ad = ads.get(position);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(activity).load(ad.getImgUrl()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(ad.getHtmlUrl())) {
                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("url", ad.getHtmlUrl());
                            activity.startActivity(intent);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        area.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With zero or one ad no timer is started, and the single image stays still.
        if (ads.size() > 1) {
            handler.postDelayed(turnPage, INTERVAL);
        }
    }
}
