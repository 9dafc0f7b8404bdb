/*
 * Robolectric tests for the title bar and the page indicator: the bar is checked against XML
 * attributes, its defaults and its setters, and the indicator against a three-page pager at rest,
 * mid-drag and after a jump, by recording the rounded rectangles and colors it draws.
 */
package com.renrilin.stepward.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrilin.stepward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtils;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own fresh activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void actionbarTakesItsAttributesAndSetters() {
        // Attributes are given as strings the way XML would give them: a blue title color, a green
        // background, the underline hidden, a 60px bar height and the default top margin on.
        SuperCommonActionbar bar = new SuperCommonActionbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Mine").addAttribute(R.attr.right_title, "Edit")
                .addAttribute(R.attr.title_color, "#ff0000ff").addAttribute(R.attr.title_bar_background_color, "#ff00ff00")
                .addAttribute(R.attr.hide_under_line, "true").addAttribute(R.attr.tb_is_default_top_margin, "true")
                .addAttribute(R.attr.tb_height, "60px").build());
        // Called by hand because the bar is built in code rather than inflated from a layout, so
        // nothing else would run it.
        bar.onFinishInflate();
        assertEquals("Mine", bar.getTitleTextView().getText().toString());
        assertEquals(Color.BLUE, bar.getTitleTextView().getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, bar.getRightTextLayout().getVisibility());
        assertEquals("Edit", bar.getRightTextView().getText().toString());
        assertEquals(View.GONE, bar.getUnderLine().getVisibility());
        // 60px is taken as raw pixels, so no density scaling applies.
        assertEquals(60, bar.titleBarLayout.getLayoutParams().height);
        assertEquals(StatusBarUtils.getStatusBarHeight(activity), bar.getTopSpace().getLayoutParams().height);
        // With the default top margin on, the top space takes the status bar height, which must be
        // above 0 here for the previous check to mean anything.
        assertTrue(bar.getTopSpace().getLayoutParams().height > 0);

        bar.setLeftImage(android.R.drawable.ic_menu_add);
        // Setting a left image replaces the back image rather than sitting beside it.
        assertEquals(View.GONE, bar.getBackImage().getVisibility());
        assertEquals(View.VISIBLE, bar.getLeftImageLayout().getVisibility());
        bar.setRightImage(android.R.drawable.ic_menu_add);
        assertEquals(View.VISIBLE, bar.getRightImageLayout().getVisibility());
        bar.setTitleText("Other");
        bar.setTitleBarBackgroundColor(Color.RED);
        bar.setTitleBarHeight(70);
        // An explicit top margin overrides the status bar height set from the attribute.
        bar.setTopMargin(5);
        assertEquals("Other", bar.getTitleTextView().getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(70, bar.titleBarLayout.getLayoutParams().height);
        assertEquals(5, bar.getTopSpace().getLayoutParams().height);
    }

    @Test
    public void actionbarWithoutAttributesKeepsLayoutDefaults() {
        // With no attributes, every value comes from the bar's own layout and code defaults.
        SuperCommonActionbar bar = new SuperCommonActionbar(activity, null);
        bar.onFinishInflate();
        assertEquals(Color.BLACK, bar.getTitleTextView().getCurrentTextColor());
        assertEquals(View.GONE, bar.getRightTextLayout().getVisibility());
        assertEquals(View.VISIBLE, bar.getUnderLine().getVisibility());
        assertEquals(View.VISIBLE, bar.getBackImage().getVisibility());
        assertEquals(0, bar.getTopSpace().getLayoutParams().height);
        // Setting right text shows its layout even though it started hidden.
        bar.setRightText("Done");
        assertEquals(View.VISIBLE, bar.getRightTextLayout().getVisibility());
    }

    @Test
    public void indicatorBarsFollowThePager() {
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter of three plain views, each removed from the container when destroyed.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object o) { return view == o; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        StickinessIndicatorView indicator = new StickinessIndicatorView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The indicator gets a 300 by 20 strip above a 300 by 400 pager.
        root.addView(indicator, new LinearLayout.LayoutParams(300, 20));
        root.addView(pager, new LinearLayout.LayoutParams(300, 400));
        indicator.setViewPager(pager);
        // Binding twice must still leave pageCount at 3, as asserted below.
        indicator.setViewPager(pager);
        activity.setContentView(root);
        // Measured and laid out by hand at 300 by 420, so sizes are fixed before anything is
        // drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 420);
        assertEquals(3, indicator.pageCount);

        // At rest there is one rectangle per page; the current page 0 is dotWidth wide and the
        // others dotSpacing wide.
        List<RectF> rects = draw(indicator, null);
        assertEquals(3, rects.size());
        assertEquals(indicator.dotWidth, rects.get(0).width(), 0.01);
        assertEquals(indicator.dotSpacing, rects.get(1).width(), 0.01);

        pager.beginFakeDrag();
        // Moving the content 100 px left drags toward page 1; with a 300 px page that is an offset
        // of 1/3.
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        assertEquals(0, indicator.currentPosition);
        assertEquals(1, indicator.nextPosition);
        float offset = indicator.positionOffset;
        assertTrue(offset > 0 && offset < 1);
        List<Integer> colors = new ArrayList<>();
        rects = draw(indicator, colors);
        // The current dot shrinks and the next grows by the same offset times stretchWidth, so
        // their total width stays constant; at offset 0.5 each moves by half of stretchWidth.
        assertEquals(indicator.dotWidth - offset * indicator.stretchWidth, rects.get(0).width(), 0.01);
        assertEquals(indicator.dotSpacing + offset * indicator.stretchWidth, rects.get(1).width(), 0.01);
        assertEquals(indicator.dotSpacing, rects.get(2).width(), 0.01);
        // The current dot's color blends from rgb(255, 77, 77) toward rgb(216, 216, 216) as the
        // offset grows; at offset 0.5 this gives rgb(235, 146, 146).
        assertEquals(Color.rgb((int) (255 - 39 * offset), (int) (77 + 139 * offset), (int) (77 + 139 * offset)), (int) colors.get(0));
        // The next dot blends the other way, so at 0.5 both dots are rgb(235, 146, 146) and at 1
        // their colors would have swapped.
        assertEquals(Color.rgb((int) (216 + 39 * offset), (int) (216 - 139 * offset), (int) (216 - 139 * offset)), (int) colors.get(1));
        // A dot not involved in the drag keeps normalColor.
        assertEquals(indicator.normalColor, (int) colors.get(2));

        // false jumps straight to page 2 without scrolling through page 1.
        pager.setCurrentItem(2, false);
        assertEquals(2, indicator.currentPosition);
        rects = draw(indicator, null);
        // The wide dot moves to the new page, and page 0 falls back to dotSpacing.
        assertEquals(indicator.dotWidth, rects.get(2).width(), 0.01);
        assertEquals(indicator.dotSpacing, rects.get(0).width(), 0.01);
    }

    static List<RectF> draw(View view, List<Integer> colors) {
        List<RectF> rects = new ArrayList<>();
        // A Canvas with no bitmap that records each rounded rectangle drawn; other drawing calls
        // are not recorded.
        view.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // Copied, so a later change to the passed RectF does not alter what was recorded.
                rects.add(new RectF(rect));
                // Passing null for colors records shapes only.
                if (colors != null) colors.add(paint.getColor());
            }
        });
        return rects;
    }
}
