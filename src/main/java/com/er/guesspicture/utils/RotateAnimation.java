/*
 * Turns a view one full circle about a fixed point over 800 ms. It also passes each frame's
 * interpolated time to an optional listener, so callers can react partway through the turn.
 */
package com.er.guesspicture.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕中心点旋转一周，每一步把插值时间告诉监听者
 */
public class RotateAnimation extends Animation {

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}

	private static final long DURATION = 800;

	private final float mCenterX;
	private final float mCenterY;
	private final boolean isClockwise;  //顺时针还是逆时针
	private InterpolatedTimeListener mListener;

	public RotateAnimation(float centerX, float centerY, boolean clockwise) {
		mCenterX = centerX;
		mCenterY = centerY;
		isClockwise = clockwise;
		setDuration(DURATION);
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		mListener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if(mListener != null){
			mListener.interpolatedTime(interpolatedTime);
		}
		// The interpolated time runs from 0 to 1, so 0.25 gives 90 degrees, negated to -90 when
		// the turn is counterclockwise.
		float degrees = 360 * interpolatedTime;
		t.getMatrix().setRotate(isClockwise ? degrees : -degrees, mCenterX, mCenterY);
	}
}
