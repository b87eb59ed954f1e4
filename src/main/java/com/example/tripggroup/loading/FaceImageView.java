/*
 * Shows a looping frame animation while an avatar loads and swaps in a failure animation on
 * demand. Every constructor calls init, which loads both AnimationDrawables once and starts the
 * loading one. setFailed and setloading switch between these same two instances.
 */
package com.example.tripggroup.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ctgbs.travel.R;

/**
 * 头像加载/失败动画
 */
@SuppressLint("AppCompatCustomView")
public class FaceImageView extends ImageView {

	private AnimationDrawable loadingDrawable;
	private AnimationDrawable failedDrawable;

	public FaceImageView(Context context) {
		super(context);
		init();
	}

	public FaceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public FaceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {

		setImageResource(R.drawable.face_progressbar_default);
		// The default resource must be an AnimationDrawable or this cast throws. This instance is
		// kept so setloading can restore it later.
		loadingDrawable = (AnimationDrawable) getDrawable();
		failedDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.face_progressbar_failed);
		loadingDrawable.start();

	}

	public void setFailed() {
		setImageDrawable(failedDrawable);
		failedDrawable.start();
	}

	public void setloading() {
		setImageDrawable(loadingDrawable);
		loadingDrawable.start();
	}
}
