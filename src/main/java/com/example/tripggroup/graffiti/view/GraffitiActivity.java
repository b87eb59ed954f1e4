/*
 * Shows an image received as a Base64 string in the launching intent on a paintable view, where
 * the user draws normal or mosaic strokes, undoes the last stroke, and saves the result. Clicks on
 * every control go through onClick to the presenter that the loader creates, and the view-contract
 * methods below carry out each action on the view. Saving renders the view to Base64, posts it on
 * the default EventBus as a MessageEvent, and closes the screen. A guide overlay appears only when
 * the stored preference flag is still false.
 */
package com.example.tripggroup.graffiti.view;

import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.imageutil.ImageBase64;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.graffiti.CustomView.LineInfo;
import com.example.tripggroup.graffiti.CustomView.PaintableImageView;
import com.example.tripggroup.graffiti.contract.GraffitiContract;
import com.example.tripggroup.graffiti.presenter.GraffitiPresenter;
import com.example.tripggroup.vue.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class GraffitiActivity extends BaseActivity<GraffitiContract.GraffitiViewInter,GraffitiContract.GraffitiPresenterInter>implements GraffitiContract.GraffitiViewInter, View.OnClickListener {

	private boolean isOpenGuideFlag;
	private ImageView ivClose;
	private RelativeLayout rlSave;
	private Button btnPaintBrush; // 画笔
	private Button btnMosaic; // 打马赛克
	private Button btnBack; // 撤销上一步操作
	private ImageView ivGuideBg; // 新手引导
	private PaintableImageView paintableImageView; // 画笔区域
	private boolean isDrawMode = false;
	private boolean isMosaicMode = false;
	private  Bitmap mImageBitmap;

	@Override
	protected void initData() {

	}

	protected void initEvent() {

	}

	@Override
	protected void createView(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.layout_image_edit);
	}


	@Override
	protected void init() {
		ivClose = (ImageView) findViewById(R.id.iv_image_modify_close);
		rlSave = (RelativeLayout) findViewById(R.id.rl_finish_save);
		btnPaintBrush= (Button) findViewById(R.id.btn_snap_shot_layout_paintbrush);
		btnMosaic= (Button) findViewById(R.id.btn_snap_shot_layout_mosaic);
		btnBack= (Button) findViewById(R.id.btn_snap_shot_layout_back);
		paintableImageView= (PaintableImageView) findViewById(R.id.image_view);
		ivGuideBg=(ImageView) findViewById(R.id.iv_image_edit_guide);
		// The default of false means that on a fresh install, with no stored preference, the guide
		// overlay is shown.
		isOpenGuideFlag = (Boolean)SPUtils.get(this, "isOpenGuide",Boolean.valueOf(false));
		// The launcher must supply a "base64Str" extra. If the intent has no extras bundle at all,
		// getExtras() returns null and this line throws.
		mImageBitmap =  ImageBase64.base64ToBitmap(getIntent().getExtras().getString("base64Str"));

		// The decoded bitmap is replaced by the one ImageBase64.getBitmap returns for the current
		// screen width and height.
		mImageBitmap= ImageBase64.getBitmap(mImageBitmap,CommonTools.getScreenWidth(this), CommonTools.getScreenHeight(this));

		if (!isOpenGuideFlag) {
			// The flag is written as soon as the guide is shown, so the overlay appears once and
			// later launches take the GONE branch.
			SPUtils.put(this, "isOpenGuide", Boolean.valueOf(true));
			ivGuideBg.setVisibility(View.VISIBLE); // 新手引导
		}else{
			ivGuideBg.setVisibility(View.GONE);
		}
		// The same listener is set on all six controls, so the presenter tells them apart by the
		// View it receives.
		ivGuideBg.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnPaintBrush.setOnClickListener(this);
		btnMosaic.setOnClickListener(this);
		rlSave.setOnClickListener(this);
		// The bitmap is assigned only after the first layout pass. The listener removes itself, so
		// autoFitImageView runs once.
		paintableImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				autoFitImageView();
				ViewTreeObserver viewTreeObserver = paintableImageView.getViewTreeObserver();
				// 这里的API要版本区分一下选择
				if (Build.VERSION.SDK_INT >= 16) {
					viewTreeObserver.removeOnGlobalLayoutListener(this);
				} else {
					viewTreeObserver.removeGlobalOnLayoutListener(this);
				}
			}
		});

	}

	@Override
	public Loader<GraffitiContract.GraffitiPresenterInter> onCreateLoader(int id, Bundle args) {
		// Each new loader builds a fresh GraffitiPresenter through the factory.
		return new BasePresenterLoader<>(this, new PresenterFactory<GraffitiContract.GraffitiPresenterInter>() {
			@Override
			public GraffitiContract.GraffitiPresenterInter create() {
				return new GraffitiPresenter();
			}
		});
	}

	/**
	 * 自动适应图像
	 */
	private void autoFitImageView() {
		// When mImageBitmap is null, the view is left without an image.
		if(null!=mImageBitmap) {
			paintableImageView.setImageBitmap(mImageBitmap);
		}

	}
	@Override
	public void ivGuideBgHide() {
		ivGuideBg.setVisibility(View.GONE);
	}
	@Override
	public void finshed() {
		finish();
	}
	@Override
	public void goBack() {
		paintableImageView.withDrawLastLine(); // 撤销上一步操作
	}
	@Override
	public void draw() {
		paintableImageView.setLineType(LineInfo.LineType.NormalLine);

	}
	@Override
	public void mosaic() {
		paintableImageView.setLineType(LineInfo.LineType.MosaicLine);
	}
	@Override
	public void save() {
		// The drawing cache must be enabled before getDrawingCache, which returns the view as
		// rendered, strokes included.
		paintableImageView.setDrawingCacheEnabled(true);
		String base64String = ImageBase64.convertIconToString(paintableImageView.getDrawingCache());
		// The event is posted before finish(), so subscribers get the edited image while this
		// screen is closing.
		EventBus.getDefault().post(new MessageEvent(base64String));
		finish();
	}

	@Override
	public void onClick(View v) {
		presenter.onClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		paintableImageView = null;
	}

}
