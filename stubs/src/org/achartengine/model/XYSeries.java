// Stand-in for the achartengine chart library (not served by any registry): only what HealthCloud calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List<double[]> mPoints = new ArrayList<double[]>();

	/** The title names the series; the plain line view draws no legend. */
	public XYSeries(String title) {
	}

	public void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}

	public int getItemCount() {
		return mPoints.size();
	}

	public double getX(int index) {
		return mPoints.get(index)[0];
	}

	public double getY(int index) {
		return mPoints.get(index)[1];
	}
}
