/*
 * Hosts a swipeable pager of three mine screens below a title bar and a page indicator that
 * follows the pager.
 */
package com.renrilin.stepward;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrilin.stepward.business.view.StickinessIndicatorView;
import com.renrilin.stepward.business.view.SuperCommonActionbar;
import com.renrilin.stepward.module.mine.DropMineFragment;
import com.renrilin.stepward.module.mine.HappyStepMineFragment;
import com.renrilin.stepward.module.mine.PocketStepMineFragment;

/**
 * One page per edition's mine screen, under the title bar and the page indicator.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((SuperCommonActionbar) findViewById(R.id.main_title_bar)).getBackImage().setVisibility(View.GONE);
        ViewPager pager = findViewById(R.id.main_pager);
        // Page order here is the tab order: position 0 is DropMineFragment, 1
        // HappyStepMineFragment and 2 PocketStepMineFragment, and this onCreate creates all three.
        Fragment[] pages = {new DropMineFragment(), new HappyStepMineFragment(), new PocketStepMineFragment()};
        // The adapter is set before the indicator below is bound, so the indicator gets a pager
        // that already has its three pages.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment manager asks for a page only when it has not already restored one,
                // so after recreation the restored fragment is used instead of this array's
                // instance.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        ((StickinessIndicatorView) findViewById(R.id.main_indicator)).setViewPager(pager);
    }
}
