package h5scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;

import pelvitia.inspectiondepot.reportbuilder.Objects.Result_CompanyList;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchH5Test {
    @Test
    public void all() throws Exception {
        StubServer.ensureRunning();
        System.out.println("providers: " + java.util.Arrays.toString(Security.getProviders()));
        Webservice_config wb = new Webservice_config(RuntimeEnvironment.getApplication());
        wb.get_category_values();
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM Category_list", null);
        System.out.println("categories: " + c.getCount());
        assertEquals(2, c.getCount());
        retrofit.Response<Result_CompanyList> r = new Retrofit.Builder().baseUrl("https://api.synchub.example/api/")
            .addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build()
            .create(RetrofitObjectAPI.class).GetCompanyList().execute();
        System.out.println("companies: " + r.body().getCompanyInfo().length);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[]{1,2,3}); }
        final Object[] got = new Object[1];
        AndroidNetworking.upload("https://api.fieldreports.example/angular/uploadFile").addMultipartFile("file", f)
            .addMultipartParameter("data", "{\"imageName\":\"p.jpg\",\"sRID\":\"SR-24001\",\"vCID\":0}").build()
            .setUploadProgressListener((a, b) -> System.out.println("progress " + a + "/" + b))
            .getAsJSONObject(new JSONObjectRequestListener() {
                public void onResponse(JSONObject response) { got[0] = response; }
                public void onError(ANError e) { got[0] = e; }
            });
        long end = System.currentTimeMillis() + 20000;
        while (got[0] == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("upload: " + got[0]);
        assertTrue(got[0] instanceof JSONObject);
        java.net.HttpURLConnection u = (java.net.HttpURLConnection) new java.net.URL("https://images.service.example/angular/getFileById?ImageName=p.jpg").openConnection();
        System.out.println("download: " + u.getResponseCode() + " " + u.getContentLength());
        java.net.HttpURLConnection m = (java.net.HttpURLConnection) new java.net.URL("https://app.reportservice.example/stubserver/mails").openConnection();
        System.out.println("mails: " + new String(m.getInputStream().readAllBytes()));
    }
}
