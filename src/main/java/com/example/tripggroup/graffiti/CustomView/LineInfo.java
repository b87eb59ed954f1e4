/*
 * Stores one stroke as a Path together with its fixed type. The first addPoint starts the path
 * with moveTo, and each later call extends it with lineTo.
 */
package com.example.tripggroup.graffiti.CustomView;

import android.graphics.Path;

/**
 * 一笔: 手指按下到抬起经过的轨迹, 以及这一笔的类型
 */
public class LineInfo {

    public enum LineType {
        NormalLine,  // 画笔
        MosaicLine   // 马赛克
    }

    private final Path mPath = new Path();
    private final LineType mLineType;
    private boolean mEmpty = true;

    public LineInfo(LineType lineType) {
        mLineType = lineType;
    }

    public void addPoint(float x, float y) {
        // A stroke with only one point is just a moveTo, so drawing it shows nothing.
        if (mEmpty) {
            mPath.moveTo(x, y);
            mEmpty = false;
        } else {
            mPath.lineTo(x, y);
        }
    }

    public Path getPath() {
        return mPath;
    }

    public LineType getLineType() {
        return mLineType;
    }
}
