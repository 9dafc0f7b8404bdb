/*
 * Draws a row of rounded bars, one per ViewPager page: the current page's bar is wide, the rest
 * are narrow, and width and colour pass from the current bar to the next as the pager scrolls.
 * setViewPager registers pageListener and reads the page count. Each scroll callback stores the
 * current page, the next page and the fraction scrolled, then redraws. onSizeChanged and
 * setViewPager both recompute the offset that centres the row, so the row ends centred whichever
 * of them runs first.
 */
package com.renrilin.stepward.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.DisplayUtils;

public class StickinessIndicatorView extends View {
    public int currentPosition, nextPosition; // 当前位置、即将滚动到的位置
    public int selectedColor = 0xffff4d4d; //选中的圆点颜色
    public int normalColor = 0xffd8d8d8; //普通的圆点颜色
    public int dotHeight = DisplayUtils.dp2px(2f); //圆点的高度
    public int dotWidth = DisplayUtils.dp2px(10f); //圆点的宽度
    public int dotSpacing = DisplayUtils.dp2px(2f); //圆点两边的间距
    /**
     * With the default sizes this is 10 - 2 = 8dp, the width a bar gains or loses over one full
     * page of scrolling as it moves between wide and narrow.
     */
    public int stretchWidth = dotWidth - dotSpacing; //拉伸位移
    public int cornerRadius = DisplayUtils.dp2px(2f); //圆点的圆角半径
    public int dotMargin = DisplayUtils.dp2px(3f);
    public int width, height;
    public int pageCount = 0;
    public int leftOffset = 0, topOffset = 0;
    public float positionOffset = 0, scrollPosition = 0;
    public Paint paint;

    public StickinessIndicatorView(Context context) {
        this(context, null);
    }

    public StickinessIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickinessIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar i starts at leftOffset + i * (dotMargin + dotSpacing), plus dotWidth - dotSpacing
        // when it lies after the current bar, because the one wide bar sits before it. Bars before
        // the current one, and those after the next one, are dotSpacing wide.
        for (int i = 0; i < pageCount; i++) {
            RectF dotRect = new RectF();
            //处理左右边距
            if (i == 0) {
                dotRect.left = leftOffset;
            } else {
                //处理当前位置或当前的前面的位置
                if (i > currentPosition) {
                    //处理即将滚动到的位置（主要处理拉伸或位移效果）
                    float offset = i == nextPosition ? positionOffset * stretchWidth : 0f;
                    dotRect.left = leftOffset + dotMargin * i + (dotWidth - offset + dotSpacing * (i - 1));
                } else {
                    dotRect.left = leftOffset + dotMargin * i + dotSpacing * i;
                }
            }
            //处理当前位置或当前的后面的位置
            if (i > currentPosition) {
                dotRect.right = leftOffset + dotMargin * i + (dotWidth + dotSpacing * i);
            } else if (i < currentPosition) {
                dotRect.right = leftOffset + dotMargin * i + dotSpacing * (i + 1);
            } else {
                //处理当前位置（主要处理拉伸或位移效果）
                float offset = i == currentPosition ? positionOffset * stretchWidth : dotSpacing;
                dotRect.right = leftOffset + dotMargin * i + (i == currentPosition ? dotWidth - offset : dotSpacing) + dotSpacing * i;
            }
            dotRect.top = topOffset;
            dotRect.bottom = topOffset + dotHeight;
            // The current bar fades from (255, 77, 77), the default selectedColor, to (216, 216,
            // 216), the default normalColor, and the next bar fades the opposite way; these end
            // values are written as numbers and are not read from the two colour fields.
            if (i == currentPosition) {
                paint.setColor(Color.rgb((int) (255 - 39 * positionOffset),
                        (int) (77 + 139 * positionOffset), (int) (77 + 139 * positionOffset)));
            } else {
                if (i == nextPosition) {
                    paint.setColor(Color.rgb((int) (216 + 39 * positionOffset),
                            (int) (216 - 139 * positionOffset), (int) (216 - 139 * positionOffset)));
                } else {
                    paint.setColor(normalColor);
                }
            }
            // Below Lollipop the bars get square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(dotRect, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(dotRect, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Centres one wide bar plus pageCount - 1 narrow bars and margins. For 3 pages: 10 + 2*2 +
        // 2*3 = 20dp. setViewPager works it out again for a new pageCount.
        leftOffset = leftOffsetFor(w);
        // Centres the bars vertically; with the 2dp default height in a 20dp-high view, topOffset
        // is 9dp.
        topOffset = (h - dotHeight) / 2;
    }

    /**
     * Half the space left beside the row; when the row is wider than w the result is negative and
     * the first bar starts left of the view's edge.
     */
    public int leftOffsetFor(int w) {
        return (w - (dotWidth + (pageCount - 1) * dotSpacing + (pageCount - 1) * dotMargin)) / 2;
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the page at the left of the visible area and a positionOffset in
            // [0, 1), so the int cast gives back position. For example, position 1 with offset
            // 0.25 shrinks bar 1 and grows bar 2.
            scrollPosition = position + positionOffset;
            currentPosition = (int) scrollPosition;
            nextPosition = currentPosition + 1;
            StickinessIndicatorView.this.positionOffset = positionOffset;
            invalidate();
        }

        // Selection and scroll-state changes are ignored; drawing follows onPageScrolled alone.
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //绑定ViewPager
    public void setViewPager(ViewPager viewPager) {
        // Removing first keeps a repeated call on the same pager from registering the listener
        // twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // The pager must already have an adapter. The count is read only here, so a later change
        // in the adapter's size shows only after another call.
        pageCount = viewPager.getAdapter().getCount();
        // Before the first layout width is still 0, so this value holds only until onSizeChanged
        // recomputes it.
        leftOffset = leftOffsetFor(width);
        invalidate();
    }
}
