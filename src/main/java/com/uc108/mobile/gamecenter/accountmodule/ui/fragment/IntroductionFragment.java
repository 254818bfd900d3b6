/*
 * Shows one page of the guide: the view is a single ImageView given the image that the index
 * argument picks, and that drawable id is also set as its tag.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uc108.mobile.gamecenter.accountmodule.R;

/**
 * 引导页：一页一张图，"index" 参数从 1 开始
 */
public class IntroductionFragment extends Fragment {
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_introduction, container, false);
        int index = getArguments() == null ? 1 : getArguments().getInt("index", 1);
        // Indexes past the last image keep showing the last one.
        int position = Math.max(0, Math.min(index, GUIDE_IMAGES.length) - 1);
        // Index 0 or below gives min(0, 3) - 1 = -1, which max raises to 0, the first image; index
        // 3 gives 2, the last image.
        imageView.setImageResource(GUIDE_IMAGES[position]);
        imageView.setTag(GUIDE_IMAGES[position]);
        return imageView;
    }
}
