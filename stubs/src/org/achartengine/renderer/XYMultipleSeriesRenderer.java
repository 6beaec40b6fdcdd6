// Stand-in for the achartengine chart library (not served by any registry): only what HealthCloud calls.
// It keeps what the plain line view in GraphicalView draws; the other settings are accepted and not drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private double mXMin, mXMax, mYMin, mYMax;
	private int mBackgroundColor, mMarginsColor, mLabelsColor;
	private boolean mApplyBackgroundColor;
	private float mPointSize = 3;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public double getXAxisMin() { return mXMin; }
	public void setXAxisMin(double min) { mXMin = min; }
	public double getXAxisMax() { return mXMax; }
	public void setXAxisMax(double max) { mXMax = max; }
	public double getYAxisMin() { return mYMin; }
	public void setYAxisMin(double min) { mYMin = min; }
	public double getYAxisMax() { return mYMax; }
	public void setYAxisMax(double max) { mYMax = max; }

	/** The background colour when applied, else the margins colour. */
	public int getBackgroundColor() {
		return mApplyBackgroundColor ? mBackgroundColor : mMarginsColor;
	}
	public void setBackgroundColor(int color) { mBackgroundColor = color; }
	public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }
	public void setMarginsColor(int color) { mMarginsColor = color; }

	public int getLabelsColor() { return mLabelsColor; }
	public void setLabelsColor(int color) { mLabelsColor = color; }
	public float getPointSize() { return mPointSize; }
	public void setPointSize(float size) { mPointSize = size; }

	public Map<Double, String> getXTextLabels() { return mXTextLabels; }
	public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }

	public void setChartTitle(String title) { }
	public void setXTitle(String title) { }
	public void setYTitle(String title) { }
	public void setAxesColor(int color) { }
	public void setGridColor(int color) { }
	public void setShowGrid(boolean show) { }
	public void setMargins(int[] margins) { }
	public void setXLabels(int count) { }
	public void setYLabels(int count) { }
	public void setXLabelsAlign(Paint.Align align) { }
	public void setYLabelsAlign(Paint.Align align) { }
	public void setXLabelsColor(int color) { }
	public void setYLabelsColor(int scale, int color) { }
	public void setZoomButtonsVisible(boolean visible) { }
	public void setPanLimits(double[] limits) { }
	public void setZoomLimits(double[] limits) { }
}
