/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package pelvitia.inspectiondepot.reportbuilder;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "pelvitia.inspectiondepot.reportbuilder.permission.C2D_MESSAGE";
    }
}
