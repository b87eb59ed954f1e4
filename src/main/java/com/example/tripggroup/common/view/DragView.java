/*
 * Moves itself with the finger by adding the raw-screen delta of each move to its translation. A
 * touch that never passed the touch slop counts as a click. mDownX and mDownY hold the last
 * reference point. mDragging records whether the slop was passed since the last down.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮：手指拖动时跟随移动，未拖动的点按回调点击监听
 */
public class DragView extends View {

    private OnDragViewClickListener mListener;
    private float mDownX, mDownY;
    private boolean mDragging;
    private int mTouchSlop;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-local coordinates would shift as
                // the view itself moves.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Before dragging starts, a move must pass the slop on at least one axis. After
                // that, every move is applied, however small.
                if (mDragging || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // The reference point is reset after each applied move, so each delta adds
                    // only the new movement. For example, moving the finger from x=100 to x=130
                    // adds 30 to the translation.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that turned into a drag does not also fire the click.
                if (!mDragging && mListener != null) {
                    mListener.onClick();
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    public interface OnDragViewClickListener {
        void onClick();
    }
}
