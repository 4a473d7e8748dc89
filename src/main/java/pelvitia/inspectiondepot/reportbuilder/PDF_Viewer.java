/*
 * Shows a PDF from a local path passed in the "file_name" extra, using the PDFView library with
 * vertical swiping, a scroll handle and annotation rendering. Page changes update the stored page
 * number and the window title, and once loading finishes the document's bookmark tree is written
 * to the log recursively. An inner AsyncTask can download a file from a URL into the
 * Vars.User_Image_PDF folder behind a progress dialog, then call ShowSuccessAlert to offer opening
 * it in another app.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class PDF_Viewer extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, View.OnClickListener {
    /**
     * Static, so every instance shares it; each onCreate overwrites it with that launch's path.
     */
    public static String SAMPLE_FILE = "";
    private static final String TAG = PDF_Viewer.class.getSimpleName();
    ProgressDialog mProgressDialog;
    PDFView pdfView;
    /**
     * Starts at 0 so the first page opens; onPageChanged updates it, but it is read only when the
     * document is loaded in onCreate.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    CommonFunction cf;
    String Filename;

    Toolbar toolbar;
    ImageView img_Toolbar_Menu;
    ImageView img_Header_Back;
    TextView txt_Header_Name;
    private AlertDialog alertDialog;
    private AlertDialog.Builder alertBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
        cf = new CommonFunction(this);
        // Clears the stored crash details each time the viewer opens.
        CommonFunction.SetPref(PDF_Viewer.this, "Pref_Crash_Details", "");
        Filename = getIntent().getStringExtra("file_name");
        SAMPLE_FILE = Filename;
        Log.d("Filename", " ViewPDF " + SAMPLE_FILE);
        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        txt_Header_Name.setText("PDF Viewer");

        img_Toolbar_Menu.setOnClickListener(this);
        img_Header_Back.setOnClickListener(this);
        // The menu icon is hidden, and onClick handles only the back icon.
        img_Toolbar_Menu.setVisibility(View.GONE);

        pdfView = findViewById(R.id.pdfView);
        displayFromAsset(SAMPLE_FILE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_Header_Back_Icon) {
            finish();
        }
    }

    /**
     * Does nothing if the file is missing; the builder is kept across calls, and its title,
     * message and buttons are set again each time.
     */
    public void ShowSuccessAlert(final String path) {
        final File file = new File(path);
        if (file.exists()) {
            if (alertBuilder == null) {
                alertBuilder = new AlertDialog.Builder(this);
            }
            alertBuilder.setTitle("Success");
            alertBuilder.setMessage("PDF Downloaded Successfully, you may Tap OPEN to view. Access and manage your reports under Completed Inspections in the App Menu or by logging into reportportal.example.");
            alertBuilder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Hands a file URI to whichever app handles PDFs; FLAG_ACTIVITY_NO_HISTORY
                    // keeps that app out of the back stack once the user leaves it.
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
            }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    }

    private void displayFromAsset(String file) {
        pdfFileName = file;

        // Loads from a file-system path, opening at pageNumber and calling back into this activity
        // for page and load events.
        pdfView.fromFile(new File(pdfFileName))
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Page indexes are zero-based, so page 0 of 12 shows as "name 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // The top level is logged with "-", and each deeper level gets one more dash.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Recurses once per level of child bookmarks, so the depth of recursion equals the depth of
     * the bookmark tree.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class DownloadFile extends AsyncTask<String, Integer, String> {

        /**
         * Shadows the activity's field of the same name; the paths below use this one.
         */
        String Filename = "";

        public DownloadFile(String filename) {
            this.Filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(PDF_Viewer.this);
            mProgressDialog.setTitle("Home Energy : " + Filename);
            mProgressDialog.setMessage("Downloading, Please Wait!");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The connection is opened only to read Content-Length; the bytes are read through
                // a second stream from url.openStream.
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Parent folders are created first so that createNewFile and the output stream can
                // write the file.
                File file = new File(Vars.User_Image_PDF + "/" + Filename);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();

                // -1 when the server gives no length; progress is then never published and the bar
                // stays at 0.
                int fileSize = connection.getContentLength();
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(Vars.User_Image_PDF + "/" + Filename)) {
                    byte data[] = new byte[1024];
                    long currentFileSize = 0;
                    int bytesCount;
                    while ((bytesCount = input.read(data)) != -1) {
                        currentFileSize += bytesCount;

                        if (fileSize > 0) {
                            // The byte count is a long, so multiplying by 100 cannot overflow; 512
                            // KB of 2048 KB gives 25.
                            publishProgress((int) (currentFileSize * 100 / fileSize));
                        }

                        output.write(data, 0, bytesCount);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("Error", "Download failed", e);
                e.printStackTrace();
                // A partial file is deleted on failure, so onPostExecute finds no file and no
                // success alert appears.
                new File(Vars.User_Image_PDF + "/" + Filename).delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            // The alert appears only if the file exists at this path; the progress dialog is
            // dismissed either way.
            ShowSuccessAlert(Vars.User_Image_PDF + "/" + Filename);
        }
    }
}
