/*
 * Two-option switch that colors the chosen label dark and slides an indicator half the screen wide
 * under it. init inflates the layout, sizes the indicator and shows the first option as chosen.
 * The attribute constructor then fills in labels from XML or defaults. A click on either option
 * animates only when it changes the choice, but it always reports the click to the listener. num
 * and flag together record which option is chosen.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;

public class MutexSelectionView extends LinearLayout implements View.OnClickListener {
   //定义listener
    private MutexSelectionListener listener;
    //定义变量
    private LinearLayout linear_trip, linear_back;//两个选项的布局
    private TextView text_trip, text_back;//两个选项的文字
    private ImageView image_line;//指示图块
    /**
     * 0 while the first option is chosen and 1 for the second. getSelection returns it.
     */
    private int flag = 0;//满足业务逻辑的索引
    private int wm_width;//屏幕宽度
    private int duration = 500;//动画过度时间
    /**
     * "1" while the first option is chosen and "one" while the second is. onClick compares it to
     * decide whether to animate.
     */
    private String num = "1";//满足逻辑判断

    public MutexSelectionView(Context context) {
        super(context);
        init(context);
    }

    public MutexSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttr(context, attrs);
    }

    public MutexSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mutex_selection_view, this, true);
        if (view != null) {
            linear_trip = (LinearLayout) view.findViewById(R.id.linear_trip);
            linear_back = (LinearLayout) view.findViewById(R.id.linear_back);
            text_trip = (TextView) view.findViewById(R.id.text_trip);
            text_back = (TextView) view.findViewById(R.id.text_back);
            image_line = (ImageView) view.findViewById(R.id.image_line);

            // 给图块设置宽度为屏幕的二分之一
            wm_width = context.getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image_line.getLayoutParams();
            // On a 1080-pixel-wide screen the indicator is 540 pixels wide, which is exactly the
            // distance the animations slide it.
            params.width = wm_width / 2;
            image_line.setLayoutParams(params);

            // 给两个选项的文字设置默认颜色
            text_trip.setTextColor(getResources().getColor(R.color.color_061827));
            text_back.setTextColor(getResources().getColor(R.color.color_666666));

            //设置监听
            linear_trip.setOnClickListener(this);
            linear_back.setOnClickListener(this);
        }
    }

    /**
     * 初始化属性，从外部设置两个Item的文字
     */
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MutexSelectionView);
        // Index 1 labels the first option and index 0 labels the second, by their positions in the
        // styleable array.
        String text1 = ta.getString(1);
        String text2 = ta.getString(0);

        //设置Item的文字
        if (text1 != null && !text1.equals("")) {
            text_trip.setText(text1);
        } else {
            text_trip.setText("单程");
        }
        if (text2 != null && !text2.equals("")) {
            text_back.setText(text2);
        } else {
            text_back.setText("往返");
        }
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        ta.recycle();
    }

    /**
     * 设置回调监听
     */
    public void setListener(MutexSelectionListener listener) {
        // A null argument is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_trip:
                //选中Item1
                if (num.equals("one")) {
                    tripAnimation();
                }
                //向外部返回选中了第一项
                if (listener != null) {
                    listener.onTripClick();
                }
                break;
            case R.id.linear_back:
                //选中Item2
                if (num.equals("1")) {
                    backAnimation();
                }
                //向外部返回选中了第二项
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
        }

    }

    public int getSelection(){
        return flag;
    }
    /**
     * 选中Item1
     */
    private void tripAnimation() {
        num = "1";
        flag = 0;
        //设置两个文字的颜色
        text_trip.setTextColor(getResources().getColor(R.color.color_061827));
        text_back.setTextColor(getResources().getColor(R.color.color_666666));

        // The indicator's layout position never changes; fillAfter holds it at the animation's end
        // offset. Going back therefore slides it from half the width to 0.
        TranslateAnimation anim = new TranslateAnimation(wm_width / 2, 0.0f, 0.0f, 0.0f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        image_line.startAnimation(anim);
    }

    /**
     * 选中Item2
     */
    private void backAnimation() {
        num = "one";
        flag = 1;
        //设置两个文字的颜色
        text_trip.setTextColor(getResources().getColor(R.color.color_666666));
        text_back.setTextColor(getResources().getColor(R.color.color_061827));

        // Slides from the laid-out position to half the screen width, e.g. from 0 to 540 pixels on
        // a 1080-pixel screen, and stays there.
        TranslateAnimation anim = new TranslateAnimation(0.0f, wm_width / 2, 0.0f, 0.0f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        image_line.startAnimation(anim);
    }

    /**
     * 回调
     */
    public interface MutexSelectionListener {
        void onTripClick();

        void onBackClick();

    }

}
