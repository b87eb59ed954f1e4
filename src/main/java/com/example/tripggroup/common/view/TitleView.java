/*
 * A TextView whose setText_title simply forwards to setText.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏的标题
 */
public class TitleView extends TextView {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText_title(String title) {
        setText(title);
    }
}
