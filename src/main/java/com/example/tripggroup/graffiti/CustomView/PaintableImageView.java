/*
 * Keeps every stroke in mLines and redraws them all on top of the image in each onDraw. On each
 * down, onTouchEvent starts a new LineInfo with the current type; on move and up it extends the
 * last stroke, and withDrawLastLine removes that stroke. Mosaic strokes are painted through a
 * shader over a blocky copy of the image. The copy is built in setImageBitmap and aligned in
 * onDraw with the image matrix, so mosaic strokes appear only for a bitmap set through
 * setImageBitmap.
 */
package com.example.tripggroup.graffiti.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可在图片上涂鸦的 ImageView: 画笔线条和马赛克线条画在图片之上, 可逐笔撤销
 */
public class PaintableImageView extends ImageView {
    private static final int MOSAIC_BLOCK_COUNT = 30; // 马赛克: 图片宽度方向的格子数

    private final List<LineInfo> mLines = new ArrayList<>();
    private LineInfo.LineType mLineType = LineInfo.LineType.NormalLine;
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapShader mMosaicShader;

    public PaintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are given in dp and scaled by density: 4dp for the pen and 24dp for the
        // mosaic brush.
        float density = getResources().getDisplayMetrics().density;
        mNormalPaint.setColor(Color.RED);
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mNormalPaint.setStrokeWidth(4 * density);
        mNormalPaint.setStrokeCap(Paint.Cap.ROUND);
        mNormalPaint.setStrokeJoin(Paint.Join.ROUND);
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeWidth(24 * density);
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setLineType(LineInfo.LineType lineType) {
        mLineType = lineType;
    }

    /**
     * 撤销最后一笔
     */
    public void withDrawLastLine() {
        if (!mLines.isEmpty()) {
            mLines.remove(mLines.size() - 1);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The shader is cleared first so that a null bitmap stops mosaic strokes from showing the
        // previous image.
        mMosaicShader = null;
        if (bm != null) {
            // 先缩小再不插值地放大回原尺寸, 得到同样大小的马赛克图
            int blockSize = Math.max(1, bm.getWidth() / MOSAIC_BLOCK_COUNT);
            // filter=false scales by nearest neighbour, so each small pixel grows back into a
            // solid block. For example, 600x400 shrinks to 30x20 and is then scaled back to
            // 600x400.
            Bitmap small = Bitmap.createScaledBitmap(bm, Math.max(1, bm.getWidth() / blockSize), Math.max(1, bm.getHeight() / blockSize), false);
            Bitmap mosaic = Bitmap.createScaledBitmap(small, bm.getWidth(), bm.getHeight(), false);
            mMosaicShader = new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new stroke, so one undo removes exactly one finger-down-to-up
                // gesture.
                mLines.add(new LineInfo(mLineType));
                mLines.get(mLines.size() - 1).addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!mLines.isEmpty()) {
                    mLines.get(mLines.size() - 1).addPoint(event.getX(), event.getY());
                }
                break;
            // Other actions, such as cancel or extra pointers, go to ImageView and cause no
            // redraw.
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMosaicShader != null) {
            // 马赛克图与原图同尺寸, 用图片的显示矩阵对齐到原图上
            Matrix matrix = new Matrix(getImageMatrix());
            // The image matrix is relative to the content area, so padding is added to line the
            // mosaic up with where ImageView draws the bitmap.
            matrix.postTranslate(getPaddingLeft(), getPaddingTop());
            mMosaicShader.setLocalMatrix(matrix);
            mMosaicPaint.setShader(mMosaicShader);
        }
        for (LineInfo line : mLines) {
            if (line.getLineType() == LineInfo.LineType.MosaicLine) {
                // Mosaic strokes are kept but not drawn while there is no shader, so they appear
                // once a bitmap is set.
                if (mMosaicShader != null) {
                    canvas.drawPath(line.getPath(), mMosaicPaint);
                }
            } else {
                canvas.drawPath(line.getPath(), mNormalPaint);
            }
        }
    }
}
