/*
 * startActivity copies a PictureConfig into intent extras, and onCreate reads them back. It fills
 * the text view and builds a pager whose adapter makes one ImageDetailFragment per URL, then moves
 * to the start position.
 */
package com.android.szss.sswgapplication.module.home.photograph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

import java.util.ArrayList;

/**
 * Full-screen pager over a rating's photos (PictureConfig extras), opened on the tapped photo,
 * with the rating's text below. Each page is an ImageDetailFragment; a tap on a photo closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(PictureConfig.LIST_DATA, config.getListData());
        intent.putExtra(PictureConfig.POSITION, config.getPosition());
        intent.putExtra(PictureConfig.CONTENT, config.getContent());
        intent.putExtra(PictureConfig.PLACE_HOLDER, config.getPlaceHolder());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(PictureConfig.LIST_DATA);
        // Defaults to 0 when missing, which ImageDetailFragment treats as no placeholder.
        final int placeHolder = getIntent().getIntExtra(PictureConfig.PLACE_HOLDER, 0);
        String content = getIntent().getStringExtra(PictureConfig.CONTENT);

        TextView contentTv = findViewById(R.id.tv_image_pager_content);
        contentTv.setText(content);
        // Null or empty text hides the view so it takes no space.
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        mViewPager = findViewById(R.id.image_pager);
        // FragmentStatePagerAdapter keeps fragments only for pages near the current one and
        // rebuilds others through getItem as they come back.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position), placeHolder);
            }

            @Override
            public int getCount() {
                // A missing list gives zero pages, so getItem is never called with it.
                return urls == null ? 0 : urls.size();
            }
        });
        // A missing position opens the first photo.
        mViewPager.setCurrentItem(getIntent().getIntExtra(PictureConfig.POSITION, 0));
    }
}
