/*
 * Holds static state for the whole process. It keeps key names for stored preferences and bundle
 * content, folders on external storage, server addresses, the signed-in user's details and the
 * current inspection context. It also holds a helper that loads a downsampled bitmap from a
 * content URI. Because every field is static, any class can read or change it, and each change
 * lasts only as long as the process. getBitmapFormUri decodes an image twice: first only for its
 * size, then at a sample size chosen from that size.
 */
package pelvitia.inspectiondepot.reportbuilder.BGServices;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Vars {
    //    Preference Declaration Started

    //Login
    public static final String Pref_Logo           = "Pref_Logo";
    /**
     * Each key string equals its own field name, so a stored value is found under exactly the name
     * seen here.
     */
    public static final String Pref_CompanyId           = "Pref_CompanyId";
    public static final String Pref_Password            = "Pref_Password";
    public static final String Pref_HomeEnergyPartner   = "Pref_HomeEnergyPartner";
    public static final String Pref_UserName            = "Pref_UserName";
    public static final String Pref_PhoneNumber         = "Pref_PhoneNumber";
    public static final String Pref_CompanyName         = "Pref_CompanyName";
    public static final String Pref_LastName            = "Pref_LastName";
    public static final String Pref_Zipcode             = "Pref_Zipcode";
    public static final String Pref_City                = "Pref_City";
    public static final String Pref_AssessorsId         = "Pref_AssessorsId";
    public static final String Pref_AssessorsPassword   = "Pref_AssessorsPassword";
    public static final String Pref_InspectorId         = "Pref_InspectorId";
    public static final String Pref_County              = "Pref_County";
    public static final String Pref_State              = "Pref_State";
    public static final String Pref_Email              = "Pref_Email";
    public static final String Pref_Address              = "Pref_Address";
    public static final String Pref_FirstName              = "Pref_FirstName";
    public static final String Pref_Headshot_Image_Live              = "Pref_Headshot_Image_Live";
    public static final String Pref_Signature_Image_Live              = "Pref_Signature_Image_Live";
    public static final String Pref_Company_Image_Live              = "Pref_Company_Image_Live";

    public static final String Pref_Headshot_Image_Local              = "Pref_Headshot_Image_Local";
    public static final String Pref_Signature_Image_Local              = "Pref_Signature_Image_Local";
    public static final String Pref_Company_Image_Local              = "Pref_Company_Image_Local";
    public static final String Pref_Crash_Details              = "Pref_Crash_Details";


    //Preference Declaration End

    //Bundle Declaration Started

    //BundleName
    public static final String S_BG_Form_Service = "S_BG_Form_Service";

    //BundleContent
    public static final String S_Progress_Message = "S_Progress_Message";

    //Bundle Declaration Ended


    //Folder Files
    public static final  File roots      = new File(Environment.getExternalStorageDirectory(), "/DRP");

    //Background Service -- Common Purpose
        //Background Service -- Content
            public static View BG_Service_View  = null;

            /**
             * Both PDF paths stay null until some other class assigns them.
             */
            public static String PDF_PathURI           = null;
            public static String PDF_PathLoc           = null;

            public static String Notify_Form_Submitting_Content     = "Submitting Inspection...";
            public static String Notify_File_Uploading_Content      = " Uploading Files ";
            public static String Notify_Generate_pdf_Content        = "Generating Report...";

    public static int Pager_Value = 0;

    public static boolean New_Version =  false;

    public static  int pos =0;
    /**
     * The inspection-context fields below are plain mutable statics with empty or zero defaults,
     * and nothing in this class resets them.
     */
    public static String policy_id ="";
    public static Boolean pdf=false;
    public static String field_name="";
    public static String question_id="";
    public static int max_img=1;
    public static String caption="";
    public static String tablename="";
    public static String insptype_id ="";
    public static int sub_id=0;
    public static int sub_colun_id =0;
    public static int dy_pos =0;
    public static String dy_table_name ="";
    public static String inspectionCustomName ="";
    /**
     * A single map created once and shared by every class that reads or writes it.
     */
    public static HashMap<String,String> videoMap = new HashMap<String,String>();

    /**
     * The base address ends with a slash, so relative paths can be appended to it directly.
     */
    public static final String URL                  = "https://webapi.example/api/";
    public static final String UserId               = "UserID";
    public static final String UserTypeId          = "UsertypeID";
    /**
     * Unlike its neighbours, SRID is not final, so any class can replace its default text.
     */
    public static String SRID                 = "SRID";
    public static final String NewRecordValue       = "NewRecord";


    public static final String MyPre = "DRP";
    public static final String CommonSeparators = "!!!!!";

    public static final File User_Image_PDF        = new File(Environment.getExternalStorageDirectory(), "/DRB/PDF");
    public static final File Image_Path            = new File(Environment.getExternalStorageDirectory(), "/Inspection");

    /**
     * Declared above the Con_*_Local defaults that build on it, since static fields are
     * initialized in order of declaration.
     */
    public static  final File User_Image_Path        = new File(Environment.getExternalStorageDirectory(), "/DRB/User");


    /**
     * Details of the signed-in user, each an empty string until it is filled.
     */
    public static String Con_Designation                   = "";
    public static String Con_Logo                   = "";
    public static String Con_CompanyId                   = "";
    public static String Con_Password                   = "";
    public static String Con_HomeEnergyPartner                   = "";
    public static String Con_UserName                   = "";
    public static String Con_PhoneNumber                   = "";
    public static String Con_CompanyName                   = "";
    public static String Con_LastName                   = "";
    public static String Con_Zipcode                   = "";
    public static String Con_City                   = "";
    public static String Con_AssessorsId                   = "";
    public static String Con_AssessorsPassword                   = "";
    public static String Con_InspectorId                   = "";
    public static String Con_County                        = "";
    public static String Con_State                        = "";
    public static String Con_Email                        = "";
    public static String Con_Address                        = "";
    public static String Con_FirstName                        = "";

    public static String Con_Headshot_Image_Live                        = "";
    public static String Con_Signature_Image_Live                        = "";
    public static String Con_Company_Image_Live                        = "";

    /**
     * Each local image starts as No_Image.jpg in User_Image_Path, for example external
     * storage/DRB/User/No_Image.jpg, so the field is never empty; whether that file exists is not
     * checked here.
     */
    public static String Con_Headshot_Image_Local                        = User_Image_Path +"/"+"No_Image.jpg";
    public static String Con_Signature_Image_Local                       = User_Image_Path +"/"+"No_Image.jpg";
    public static String Con_Company_Image_Local                       = User_Image_Path +"/"+"No_Image.jpg";

    public static ArrayList<String> ORDER_State_Id = new ArrayList<>();
    public static ArrayList<String> ORDER_State_Name= new ArrayList<>();
    public static ArrayList<String> ORDER_State_Code = new ArrayList<>();

    public static ArrayList<String> ABOUT_Year_Built_Id = new ArrayList<>();
    public static ArrayList<String> ABOUT_Year_Built_Name = new ArrayList<>();
    public static boolean DownloadImage = true ;
    public static String DownloadImage_Path = "";




    /**
     * Loads an image from a content URI in two passes and returns null when the first pass cannot
     * read a size. The first stream is closed and a second one is opened because decoding consumes
     * the stream. A URI the resolver cannot open raises FileNotFoundException.
     */
    public static Bitmap getBitmapFormUri(Activity ac,Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither=true;//optional
        onlyBoundsOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight, which stay -1 when the data cannot be decoded.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //Image resolution is based on 480x800
        float hh = 800f;//The height is set as 800f here
        float ww = 480f;//Set the width here to 480f
        //Zoom ratio. Because it is a fixed scale, only one data of height or width is used for calculation
        int be = 1;//be=1 means no scaling
        // Only strictly wider images scale by width and only strictly taller ones by height, so a
        // square image keeps be at 1 whatever its size. For example, 4000x3000 gives 4000/480 =
        // 8.33, cast down to 8.
        if (originalWidth > originalHeight && originalWidth > ww) {//If the width is large, scale according to the fixed size of the width
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//If the height is high, scale according to the fixed size of the height
            // For example, 3000x4000 gives 4000/800 = 5.
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //Proportional compression
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so the be of 5 from a 3000x4000
        // image decodes at 4, giving 750x1000 instead of 600x800.
        bitmapOptions.inSampleSize = be;//Set scaling
        bitmapOptions.inDither=true;//optional
        bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return bitmap;
    }
}
