/*
 * Builds a vertical tab view in code. The constructor reads two icons, a label and two text colors
 * from XML attributes, adds an icon view and a label view, and then shows the unselected state.
 * refreshTab is the one method that switches the look: it updates the view's selected flag, the
 * icon and the label color together, and BottomBarLayout calls it when a tab is clicked.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;

/**
 * 底部导航的一个页签：图标在上、文字在下，选中与未选中各有图标和文字颜色
 */
public class BottomBarItem extends LinearLayout {

    private Drawable mIconNormal;
    private Drawable mIconSelected;
    private int mTextColorNormal;
    private int mTextColorSelected;
    private ImageView mImageView;
    private TextView mTextView;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
        mIconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // A missing color attribute falls back to the given ARGB constants; a missing icon
        // attribute leaves that drawable null, so the image is cleared when that state is shown.
        mTextColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, 0xFF999999);
        mTextColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, 0xFF2660AD);
        // Recycled right after the last read, since the TypedArray is not used again.
        ta.recycle();

        mImageView = new ImageView(context);
        // Converts 22dp to pixels for the screen density, e.g. 44 px at density 2.0; the icon is a
        // square of that size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        addView(mImageView, new LayoutParams(size, size));
        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Each item starts with the unselected look; BottomBarLayout changes this only in its
        // click handler, and callers can reach an item through getBottomItem and call refreshTab.
        refreshTab(false);
    }

    /**
     * 刷新选中状态
     */
    public void refreshTab(boolean isSelected) {
        setSelected(isSelected);
        mImageView.setImageDrawable(isSelected ? mIconSelected : mIconNormal);
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
    }
}
