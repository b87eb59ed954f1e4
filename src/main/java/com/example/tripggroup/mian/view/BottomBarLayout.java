/*
 * Turns its inflated children into a tab bar. After inflation it records the BottomBarItem
 * children in order and gives each one a click listener bound to its index. The current index is
 * the shared state: a click on a different tab moves the selected look from the old tab to the new
 * one, and every click then reaches the optional listener.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子 View 里的 BottomBarItem 依次为第 0、1、2……个页签。
 * 点击页签时切换选中状态并回调 onItemSelected(页签, 之前位置, 当前位置)。
 */
public class BottomBarLayout extends LinearLayout {

    private List<BottomBarItem> mItemViews = new ArrayList<>();
    /**
     * Starts at 0 even though every item starts unselected, so no tab looks selected until the
     * user clicks a tab other than 0.
     */
    private int mCurrentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // Positions count only BottomBarItem children, so other views do not shift them:
                // children item, divider, item get positions 0 and 1.
                final int position = mItemViews.size();
                mItemViews.add((BottomBarItem) child);
                child.setOnClickListener(v -> onTabClick(position));
            }
        }
    }

    private void onTabClick(int position) {
        int previousPosition = mCurrentItem;
        // A repeat click on the current tab skips the refresh but still reaches the listener, with
        // previous and current positions equal.
        if (position != mCurrentItem) {
            mItemViews.get(mCurrentItem).refreshTab(false);
            mItemViews.get(position).refreshTab(true);
            mCurrentItem = position;
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(mItemViews.get(position), previousPosition, position);
        }
    }

    public BottomBarItem getBottomItem(int position) {
        // Positions follow the counting in onFinishInflate; an index outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return mItemViews.get(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
