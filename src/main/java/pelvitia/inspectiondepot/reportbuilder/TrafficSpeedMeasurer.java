/*
 * Samples the sent and received byte counters once a second on its own HandlerThread and reports
 * each interval's upload and download rates. startMeasuring records a baseline and schedules
 * mMeasure. Each run divides the growth since the previous sample by the elapsed seconds, keeps
 * the new sample as the next baseline and reposts itself. stopMeasuring removes the pending run
 * and quits the thread. The listener is called on that background thread, not on the main thread.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * Samples the device's byte counters once a second on a background thread and hands the upload and
 * download speeds (bytes per second) to the registered listener.
 */
public class TrafficSpeedMeasurer {

    /**
     * MOBILE reads only the mobile-network counters; ALL reads the totals over every interface.
     */
    public enum TrafficType {
        MOBILE,
        ALL
    }

    private static final long SAMPLE_INTERVAL_MS = 1000;

    private final TrafficType mTrafficType;
    private ITrafficSpeedListener mTrafficSpeedListener;
    private HandlerThread mThread;
    private Handler mHandler;
    private long mLastTimeReading, mLastTxBytes, mLastRxBytes;

    private final Runnable mMeasure = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            long tx = txBytes();
            long rx = rxBytes();
            double seconds = (now - mLastTimeReading) / 1000d;
            if (seconds > 0 && mTrafficSpeedListener != null) {
                // Math.max stops a counter that went down from giving a negative rate; e.g. 3000
                // new bytes over 1.5 s gives 2000 B/s.
                double upStream = Math.max(0, tx - mLastTxBytes) / seconds;
                double downStream = Math.max(0, rx - mLastRxBytes) / seconds;
                mTrafficSpeedListener.onTrafficSpeedMeasured(upStream, downStream);
            }
            // The baseline moves on even with no listener, so a listener registered later gets one
            // interval, not everything since start.
            mLastTimeReading = now;
            mLastTxBytes = tx;
            mLastRxBytes = rx;
            mHandler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    public TrafficSpeedMeasurer(TrafficType trafficType) {
        mTrafficType = trafficType;
    }

    public void registerListener(ITrafficSpeedListener iTrafficSpeedListener) {
        mTrafficSpeedListener = iTrafficSpeedListener;
    }

    public void removeListener() {
        mTrafficSpeedListener = null;
    }

    public void startMeasuring() {
        // A second start while running does nothing.
        if (mThread != null) {
            return;
        }
        mThread = new HandlerThread("TrafficSpeedMeasurer");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mLastTimeReading = SystemClock.elapsedRealtime();
        mLastTxBytes = txBytes();
        mLastRxBytes = rxBytes();
        mHandler.postDelayed(mMeasure, SAMPLE_INTERVAL_MS);
    }

    public void stopMeasuring() {
        if (mThread == null) {
            return;
        }
        mHandler.removeCallbacks(mMeasure);
        mThread.quit();
        mThread = null;
    }

    private long txBytes() {
        return mTrafficType == TrafficType.MOBILE ? TrafficStats.getMobileTxBytes() : TrafficStats.getTotalTxBytes();
    }

    private long rxBytes() {
        return mTrafficType == TrafficType.MOBILE ? TrafficStats.getMobileRxBytes() : TrafficStats.getTotalRxBytes();
    }
}
