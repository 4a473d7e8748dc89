package pelvitia.inspectiondepot.reportbuilder;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pelvitia.inspectiondepot.reportbuilder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "3.0.2";
  public static final String BASE_URL = "https://soap.reports.example/Service.asmx";
  public static final String DOCUMENT_URL = "https://soap.reports.example/GetFile/GetFileByName.ashx?";
  public static final String HOME_INSPECTION_BASE_URL = "https://home.reports.example/";
  public static final String INSERT_INSPECTION_URL = "https://api.reports.example/api/DRB/InsertInspection";
  public static final String LOGIN_URL = "https://login.reports.example/api/";
  public static final String TEMPLATE_URL = "https://api.reports.example/api/DRB/GetTemplate?InspectiontypeId=";
}
