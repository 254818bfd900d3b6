/*
 * Checks that IntroductionFragment picks its guide drawable from the "index" argument. Indexes 1,
 * 2 and 3 map to guide_page_1, guide_page_2 and guide_page_3, read back from the image view's tag.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.uc108.mobile.gamecenter.accountmodule.R;
import com.uc108.mobile.gamecenter.accountmodule.ui.fragment.IntroductionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntroductionFragmentTest {

    /**
     * Calls onCreateView directly with a null container and null saved state, so no fragment
     * manager or host activity is needed. The returned view must be an ImageView whose tag holds
     * the chosen drawable id.
     */
    private static Object imageOfPage(int index) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        ImageView view = (ImageView) fragment.onCreateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, null);
        return view.getTag();
    }

    @Test
    public void eachIndexShowsItsOwnGuideImage() {
        assertEquals(R.drawable.guide_page_1, imageOfPage(1));
        assertEquals(R.drawable.guide_page_2, imageOfPage(2));
        assertEquals(R.drawable.guide_page_3, imageOfPage(3));
    }
}
