// Stand-in for the achartengine chart library (not served by any registry): only what HealthCloud calls.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int mColor;
	private float mLineWidth = 1;
	private boolean mFillPoints;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	/** Every point is drawn as a circle, the only style there is. */
	public void setPointStyle(PointStyle style) {
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}
}
