// Stand-in for the achartengine chart library (not served by any registry): a plain view that draws
// each series of the dataset as a line with its points, scaled to the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return mDataset;
	}

	private float toX(double x) {
		double range = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
		return (float) ((x - mRenderer.getXAxisMin()) / (range == 0 ? 1 : range) * getWidth());
	}

	private float toY(double y) {
		double range = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
		return (float) (getHeight() - (y - mRenderer.getYAxisMin()) / (range == 0 ? 1 : range) * getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mRenderer.getBackgroundColor());
		for (int s = 0; s < mDataset.getSeriesCount() && s < mRenderer.getSeriesRendererCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer r = mRenderer.getSeriesRendererAt(s);
			mPaint.setColor(r.getColor());
			mPaint.setStrokeWidth(r.getLineWidth());
			mPaint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toX(series.getX(i));
				float y = toY(series.getY(i));
				if (i > 0) {
					canvas.drawLine(toX(series.getX(i - 1)), toY(series.getY(i - 1)), x, y, mPaint);
				}
				canvas.drawCircle(x, y, mRenderer.getPointSize(), mPaint);
			}
		}
		mPaint.setColor(mRenderer.getLabelsColor());
		for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
			canvas.drawText(label.getValue(), toX(label.getKey()), getHeight() - 2, mPaint);
		}
	}
}
