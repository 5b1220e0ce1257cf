package components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.SeriesRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimePeriod;
import org.jfree.data.time.TimeTableXYDataset;

/**
 * This panel represents a UI display for memory information. It runs on its own thread that updates a chart periodically to display total memory and used memory in a given VM. A stacked area
 * chart is displayed indicating the current memory information. Mousing over the chart shows a popup with explicit readings of the memory data for the current point of time.
 */
public class MemoryInfoPanel extends JPanel {

	/**
	 * Single thread: only one update task ever runs at a time.
	 */
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	private static final String SERIES1 = "Series1"; //$NON-NLS-1$
	private static final String SERIES2 = "Series2"; //$NON-NLS-1$
	private NumberAxis rangeAxis;
	private boolean showRangeAndAxisInfo;
	private JPopupMenu popupMenu = new JPopupMenu();
	private JLabel popupDataLabel = new JLabel();

	/**
	 * Constructs a panel for monitoring memory
	 * 
	 * @param showRangeAndAxisInfo
	 *            if true, the range on the y-axis of graph will be displayed on the chart. The time interval will appear on the x-axis. If false, only the actual chart will be displayed. The
	 *            explicit data can be displayed by mousing over the chart to cause a popup to appear.
	 * 
	 */
	public MemoryInfoPanel(boolean showRangeAndAxisInfo) {
		this.showRangeAndAxisInfo = showRangeAndAxisInfo;

		setLayout(new BorderLayout());
		// Get a TimeTableXYDataset object.
		final TimeTableXYDataset dataset = new TimeTableXYDataset();

		// Create an area chart.
		final JFreeChart chart = createAreaChart(dataset);
		final ChartPanel chartPanel = new ChartPanel(chart);

		popupMenu.add(popupDataLabel);

		// The popup follows the mouse and shows the latest readings set by the update task.
		chartPanel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				popupMenu.show(chartPanel, e.getX(), e.getY());
			}
		});

		add(chartPanel);

		// Use a scheduling executor to update the dataset's time and the two series
		// immediately and every second thereafter.
		executor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// All values are in megabytes, truncated by integer division; e.g. 268435456 bytes
				// gives 256.
				long totalMem, maxMemory, freeMem, usedMem;

				Runtime runtime = Runtime.getRuntime();
				totalMem = runtime.totalMemory() / 1024 / 1024;
				maxMemory = runtime.maxMemory() / 1024 / 1024;
				freeMem = runtime.freeMemory() / 1024 / 1024;
				// Used memory is taken within the currently committed heap, not within the
				// maximum.
				usedMem = totalMem - freeMem;

				// The chart and the label are changed on the event thread, where they are painted.
				// A shown popup is sized again, so a longer reading is not cut off.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// determine the maximum memory allowable and set a range for the y axis accordingly
						rangeAxis.setRange(0, maxMemory);

						// Only want to display data up to 20 seconds, so delete oldest entry once this size is reached
						if (dataset.getItemCount() > 20) {
							TimePeriod timePeriod = dataset.getTimePeriod(0);
							dataset.remove(timePeriod, SERIES1);
							dataset.remove(timePeriod, SERIES2);
						}

						// Second is the current second; a second reading within the same second lands on
						// that same period.
						TimePeriod timePeriod = new Second();
						// The rest of the total is stacked under the used memory, so the top of the stack
						// is the total.
						dataset.add(timePeriod, totalMem - usedMem, SERIES1);
						dataset.add(timePeriod, usedMem, SERIES2);

						StringBuffer sb = new StringBuffer();
						sb.append("<html>Max Memory: ").append(maxMemory).append("<br>"); //$NON-NLS-1$ //$NON-NLS-2$
						sb.append("Total Memory: ").append(totalMem).append("<br>"); //$NON-NLS-1$ //$NON-NLS-2$
						sb.append("Used Memory: ").append(usedMem); //$NON-NLS-1$

						popupDataLabel.setText(sb.toString());

						if (popupMenu.isVisible()) {
							popupMenu.pack();
						}
					}
				});

			}
		}, 0, 1000, TimeUnit.MILLISECONDS);

	}

	/**
	 * Creates a sample area chart.
	 * 
	 * @param dataset
	 *            a dataset.
	 * @return The chart.
	 */
	private JFreeChart createAreaChart(TimeTableXYDataset dataset) {

		JFreeChart chart = null;

		if (showRangeAndAxisInfo) {
			chart = ChartFactory.createStackedXYAreaChart("Memory Usage", //$NON-NLS-1$
					"Time", "Memory", dataset, PlotOrientation.VERTICAL, false, true, false); //$NON-NLS-1$//$NON-NLS-2$
		}
		else {
			chart = ChartFactory.createStackedXYAreaChart("", "", "", dataset, PlotOrientation.VERTICAL, false, true, false); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$

		}

		StackedXYAreaRenderer render = new StackedXYAreaRenderer();
		render.setSeriesPaint(0, Color.RED);
		render.setSeriesPaint(1, Color.GREEN);

		DateAxis domainAxis = new DateAxis();
		domainAxis.setAutoRange(true);
		domainAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss")); //$NON-NLS-1$
		domainAxis.setTickUnit(new DateTickUnit(DateTickUnitType.SECOND, 1));
		if (!showRangeAndAxisInfo) {
			domainAxis.setVisible(false);
		}

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setRenderer(render);
		plot.setDomainAxis(domainAxis);
		// Series order is fixed so the rest of the total (red) and used (green) keep their colours
		// in the stacked plot.
		plot.setSeriesRenderingOrder(SeriesRenderingOrder.FORWARD);
		plot.setForegroundAlpha(0.5f);

		// Cached so the update task can set the range to 0..max memory every second.
		rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setNumberFormatOverride(new DecimalFormat("#,###.#")); //$NON-NLS-1$
		rangeAxis.setAutoRange(true);
		if (!showRangeAndAxisInfo) {
			rangeAxis.setVisible(false);
		}

		return chart;

	}

}
