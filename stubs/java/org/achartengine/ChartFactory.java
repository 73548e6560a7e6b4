// Stand-in for AChartEngine's ChartFactory: a view drawing the dataset, each series as the type
// named for it ("Line" or "Bar").
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types) {
		// Nothing is checked here, unlike AChartEngine, which throws IllegalArgumentException when
		// the dataset or renderer is null or their series counts differ; this stub's draw just
		// draws as many series as both lists have.
		return new GraphicalView(context, dataset, renderer, types);
	}
}
