package util;

/**
 * Converts GPS readings, which arrive in SI units, into the unit system chosen in settings. The
 * unit index is the stored "velocityUnit" preference: 0 metric (km/h, m, km), 1 imperial (mph,
 * ft, mi), 2 nautical (kn, ft, nm). Any other index is treated as metric.
 */
public final class UnitConverter {

    /**
     * Metric is index 0 and is handled by the default branch, so it needs no constant.
     */
    private static final int IMPERIAL = 1;
    private static final int NAUTICAL = 2;

    /**
     * Each factor converts one m/s. Example: 10 × 2.2369363 = 22.37, which rounds to 22 mph, and
     * 10 × 1.9438445 = 19.44, which rounds to 19 kn.
     */
    private static final float KMH_PER_MPS = 3.6f;
    private static final float MPH_PER_MPS = 2.2369363f;
    private static final float KNOTS_PER_MPS = 1.9438445f;

    /**
     * A double because altitude is a double. Example: 100 / 0.3048 = 328.08, which rounds to 328
     * ft.
     */
    private static final double METRES_PER_FOOT = 0.3048;

    private static final float METRES_PER_KILOMETRE = 1000f;
    private static final float METRES_PER_MILE = 1609.344f;
    private static final float METRES_PER_NAUTICAL_MILE = 1852f;

    private UnitConverter() {
    }

    /**
     * Converts a speed in metres per second to whole km/h, mph or knots, rounded to the nearest.
     * Example: 10 m/s gives 36 km/h, 22 mph or 19 kn.
     */
    public static int convertSpeed(final float metresPerSecond, final int unit) {
        switch (unit) {
            case IMPERIAL:
                // Math.round on a float returns an int and rounds halves up. Example: 22.5 gives
                // 23 and −22.5 gives −22.
                return Math.round(metresPerSecond * MPH_PER_MPS);
            case NAUTICAL:
                return Math.round(metresPerSecond * KNOTS_PER_MPS);
            default:
                return Math.round(metresPerSecond * KMH_PER_MPS);
        }
    }

    /**
     * Converts an altitude in metres to whole metres, or to whole feet for the imperial and
     * nautical units, rounded to the nearest. Example: 100 m gives 100 m or 328 ft.
     */
    public static int convertAltitude(final double metres, final int unit) {
        switch (unit) {
            case IMPERIAL:
            // Nautical shows altitude in feet, the same as imperial.
            case NAUTICAL:
                return (int) Math.round(metres / METRES_PER_FOOT);
            default:
                return (int) Math.round(metres);
        }
    }

    /**
     * Converts a distance in metres to kilometres, miles or nautical miles, unrounded so the
     * label can choose its own decimals. Example: 1852 m gives 1.852 km, 1.151 mi or 1 nm.
     */
    public static float convertDistance(final float metres, final int unit) {
        switch (unit) {
            case IMPERIAL:
                // Example: 1852 / 1609.344 = 1.1508 mi.
                return metres / METRES_PER_MILE;
            case NAUTICAL:
                return metres / METRES_PER_NAUTICAL_MILE;
            default:
                return metres / METRES_PER_KILOMETRE;
        }
    }
}
