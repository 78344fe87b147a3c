/*
 * Stand-in for com.shavenpuppy.jglib's LinearInterpolator, which no package registry serves.
 */
package com.shavenpuppy.jglib.interpolators;

/**
 * Interpolates in a straight line between two values.
 */
public class LinearInterpolator {

	/** The shared instance */
	public static final LinearInterpolator instance = new LinearInterpolator();

	/**
	 * @param a the value at ratio 0
	 * @param b the value at ratio 1
	 * @param ratio
	 * @return a + (b - a) * ratio
	 */
	public float interpolate(float a, float b, float ratio) {
		return a + (b - a) * ratio;
	}
}
