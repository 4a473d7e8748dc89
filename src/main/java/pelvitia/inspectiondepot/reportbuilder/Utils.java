package pelvitia.inspectiondepot.reportbuilder;

import java.util.Locale;

/**
 * Text helpers for the upload screen.
 */
public class Utils {

    /**
     * Formats a speed given in bytes per second, e.g. 1536 gives "1.5 kB/s", or "12.3 kb/s" style
     * units when inBits is true.
     */
    public static String parseSpeed(double bytes, boolean inBits) {
        double value = inBits ? bytes * 8 : bytes;
        String unit = inBits ? "b/s" : "B/s";
        if (value >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f M%s", value / (1024 * 1024), unit);
        } else if (value >= 1024) {
            return String.format(Locale.US, "%.1f k%s", value / 1024, unit);
        }
        return String.format(Locale.US, "%.0f %s", value, unit);
    }
}
