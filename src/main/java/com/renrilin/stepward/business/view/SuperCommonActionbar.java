/*
 * Builds a title bar by inflating a fixed layout into itself, then shows a title, optional right
 * text, left and right images, a top spacer and a bottom line. The constructor only reads XML
 * attributes into fields. onFinishInflate inflates the layout, finds the child views and then
 * applies those fields, so the child-view fields stay null until inflation finishes. The setters
 * change the same children afterwards, and the getters hand them to callers for their own
 * listeners or styling.
 */
package com.renrilin.stepward.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.stepward.business.R;

import unnamed.StatusBarUtils;

public class SuperCommonActionbar extends RelativeLayout {
    public View titleBar, titleBarUnderLine,topSpace;
    public TextView titleTextView,rightTextView;
    public ImageView leftImageView,rightImageView,rightTextIconImage;
    public LinearLayout backImage,leftImageLayout,rightImageLayout,rightTextLayout;
    public String title,rightTitle;
    public RelativeLayout titleBarLayout;
    public int titleColor, titleBarBackgroundColor;
    public boolean hideUnderLine,defaultTopMargin;
    public float titleBarHeight;

    public SuperCommonActionbar(Context context) {
        this(context, null);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes absent from the XML fall back to the defaults given below: black title, white
        // background, both flags false, and a height of -1, which applyAttributes treats as unset.
        // recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperCommonActionbar);
        title = typedArray.getString(R.styleable.SuperCommonActionbar_title);
        rightTitle = typedArray.getString(R.styleable.SuperCommonActionbar_right_title);
        titleColor = typedArray.getColor(R.styleable.SuperCommonActionbar_title_color, Color.BLACK);
        titleBarBackgroundColor = typedArray.getColor(R.styleable.SuperCommonActionbar_title_bar_background_color, Color.WHITE);
        hideUnderLine = typedArray.getBoolean(R.styleable.SuperCommonActionbar_hide_under_line, false);
        defaultTopMargin = typedArray.getBoolean(R.styleable.SuperCommonActionbar_tb_is_default_top_margin, false);
        titleBarHeight = typedArray.getDimension(R.styleable.SuperCommonActionbar_tb_height, -1);
        typedArray.recycle();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because a non-null root is passed, the layout is attached to this view and the call
        // returns that root, so titleBar is this action bar itself and each findViewById below
        // searches its new children.
        titleBar = inflater.inflate(R.layout.super_commom_action_bar_layout1, this);
        backImage = titleBar.findViewById(R.id.back_img);
        titleTextView = titleBar.findViewById(R.id.title_tx);

        titleBarLayout = titleBar.findViewById(R.id.title_bar_layout);
        titleBarUnderLine = titleBar.findViewById(R.id.title_bar_under_line);
        topSpace = titleBar.findViewById(R.id.top_space);

        leftImageLayout = titleBar.findViewById(R.id.left_image_layout);
        leftImageView = titleBar.findViewById(R.id.title_bar_left_view);

        rightImageLayout = titleBar.findViewById(R.id.right_image_layout);
        rightImageView = titleBar.findViewById(R.id.title_bar_right_view);

        rightTextLayout= titleBar.findViewById(R.id.right_text_layout);
        rightTextView = titleBar.findViewById(R.id.right_text);
        rightTextIconImage = titleBar.findViewById(R.id.right_text_icon);

        // Runs here and not in the constructor because the child views exist only once inflated.
        applyAttributes();
    }


    public void applyAttributes(){
        titleTextView.setText(title);
        titleTextView.setTextColor(titleColor);
        setBackgroundColor(titleBarBackgroundColor);
        //设置标题栏高度
        if(titleBarHeight != -1){
            titleBarLayout.getLayoutParams().height = (int)titleBarHeight;
        }

        if(defaultTopMargin){
            adjustTopSpace();
        }
        // With an empty or missing right title the right text views keep whatever visibility the
        // layout gives them.
        if(!TextUtils.isEmpty(rightTitle)){
            rightTextLayout.setVisibility(VISIBLE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightTitle);
        }

        // GONE also removes the line's space from the layout.
        if(hideUnderLine){
            hideTitleBarUnderLine();
        }
    }


    /**
    * @description 设置顶部占位高度,抹平不同手机之间差异
     */
    public void adjustTopSpace(){
        // Makes the spacer as tall as the status bar height that StatusBarUtils reports for this
        // context, so the bar's content sits below that space.
        topSpace.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only passes the call to the parent; the bar keeps no size state of its own.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 隐藏标题下边的线
     */
    public void hideTitleBarUnderLine() {
        titleBarUnderLine.setVisibility(View.GONE);
    }
    
    /**
     * A null image view means the layout is not inflated yet, and the call does nothing. Otherwise
     * the back button is hidden and the custom left image takes its place; setRightImage works the
     * same way but leaves the back button alone.
     */
    public void setLeftImage(int resId){
    	if(leftImageView != null){
    		backImage.setVisibility(View.GONE);
    		leftImageLayout.setVisibility(View.VISIBLE);
    		leftImageView.setImageResource(resId);
    	}
    }
    
    public void setRightImage(int resId){
    	if(rightImageView != null){
    		rightImageLayout.setVisibility(View.VISIBLE);
    		rightImageView.setImageResource(resId);
    	}
    }
    
    /**
     * Unlike the setters around it this one has no null check, so onFinishInflate must have run
     * first.
     */
    public void setRightText(String text){
    	rightTextLayout.setVisibility(View.VISIBLE);
    	rightTextView.setText(text);
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarBackgroundColor(int color) {
        // titleBar is this view itself, so this replaces the background colour that
        // applyAttributes set on the action bar.
        if (titleBar != null) {
            try {
                titleBar.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleBarBackgroundDrawable(Drawable drawable) {
        if (titleBar != null) {
            try {
                // Replaces any background colour set earlier on the same view.
                titleBar.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each getter returns null until onFinishInflate has run.
     */
    public ImageView getLeftImageView(){
    	return leftImageView;
    }

    public LinearLayout getLeftImageLayout(){
        return leftImageLayout;
    }
    
    public ImageView getRightImageView(){
    	return rightImageView;
    }

    public LinearLayout getRightImageLayout(){
        return rightImageLayout;
    }
    
    public TextView getRightTextView(){
    	return rightTextView;
    }

    public LinearLayout getRightTextLayout(){
        return rightTextLayout;
    }

    public ImageView getRightTextIconImage(){
        return rightTextIconImage;
    }

    /**
     * 设置标题栏高度
     */
    public void setTitleBarHeight(int height) {
        // requestLayout makes the parent measure again, so the new height also applies to a bar
        // already on screen.
        if (titleBarLayout != null) {
            titleBarLayout.getLayoutParams().height = height;
            titleBarLayout.requestLayout();
        }
    }

    /**
     * Needs onFinishInflate to have run, since topSpace is null before it; this overrides any
     * height adjustTopSpace set.
     */
    public void setTopMargin(int topMargin) {
        topSpace.getLayoutParams().height = topMargin;
        topSpace.requestLayout();
    }

    /**
     * 设置标题
     */
    public void setTitleText(String titleText) {
        // Before inflation the text is dropped, not kept for later; only the title attribute is
        // shown then.
        if (titleTextView != null) {
            titleTextView.setText(titleText);
        }
    }

    /**
     * @return 获取回退按钮布局
     */
    public LinearLayout getBackImage() {
        return backImage;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 标题底部的线
     */
    public View getUnderLine() {
        return titleBarUnderLine;
    }

    public View getTopSpace(){
        return topSpace;
    }
}
