package pelvitia.inspectiondepot.reportbuilder.support;

/**
 * The fragment-hosting screens' permission base: an AppCompatActivity is a FragmentActivity, so it
 * is RuntimePermissionsActivity under the name those screens use.
 */
public abstract class RuntimePermissionsFragmentActivity extends RuntimePermissionsActivity {
}
