// Stand-in for the achartengine chart library (not served by any registry): only what HealthCloud calls.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
