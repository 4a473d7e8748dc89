/*
 * Callback that receives measured upstream and downstream traffic speeds.
 */
package pelvitia.inspectiondepot.reportbuilder;

public interface ITrafficSpeedListener {
	public void onTrafficSpeedMeasured(double upStream, double downStream);
}
