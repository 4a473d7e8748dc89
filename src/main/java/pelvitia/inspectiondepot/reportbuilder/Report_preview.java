/*
 * Shows a read-only preview of one policy's inspection input, one sub-module at a time. onCreate
 * reads the intent extras, opens a cursor on the policy's row in the named input table and calls
 * Show_subsection_info, which builds one tab button per sub-module and renders the first one's
 * fields. show_values_and_fields turns each field-definition row into views: plain values come
 * from that shared cursor, images from Input_documents through show_image_function, and matrix
 * tables through Add_dynamic_values. The tab listener and the next and previous handlers share
 * current_sub_pos, cur_sel_b and sub_module_info, and each re-renders the content area with the
 * same field query.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

public class Report_preview extends Activity {
    CommonFunction cf;
    LinearLayout li_content,li_ho;
    TextView  txt_Header_Name;
    ImageView img_Header_Back,img_Toolbar_Menu;
    Toolbar toolbar;
    DataBaseHelper db;
    private DrawerLayout mDrawer;
    String insp_name,module_name;
    String insp_temp_id,table_name;
    String policy_id,current_m;
    /**
     * One row per sub-module tab, indexed the same as the tab button's id: column 0 is the
     * sub-module id, 1 the module id, 2 the decoded sub-module name and 3 the decoded module name.
     * It stays null when the sub-module query returns no rows, which is what the next and previous
     * handlers test.
     */
    String [][] sub_module_info;
    /**
     * Tab button currently drawn in the selected colour; each tab change first resets it to the
     * normal colour before replacing it.
     */
    Button cur_sel_b;
    /**
     * c is used for the inspection-type lookup and closed at once; c_val holds the policy's row in
     * the input table and stays open and positioned on its first row for the life of the activity,
     * because every re-render reads plain field values from it.
     */
    Cursor c,c_val;
    /**
     * Last bitmap produced by show_image_function; each new image overwrites it, and tab changes
     * recycle it before rebuilding the views.
     */
    Bitmap bm;
    /**
     * Index into sub_module_info of the tab being shown, which is also that tab button's view id.
     */
    int current_sub_pos;
    TabBarView foldingTabBarMenuView;
    int start=0,end=0,Create=1;
    /**
     * Concatenated into the field-list queries, where it becomes the text true compared with
     * ins_s_status.
     */
    private boolean isStatus=true;
    ViewGroup parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_report_view);
        this.db = new DataBaseHelper(this);
        this.cf = new CommonFunction(this);
        // Clears the stored crash-details preference each time this screen opens.
        cf.SetPref(Report_preview.this,"Pref_Crash_Details", "");

        toolbar = findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is built but locked closed and the menu icon is hidden, so the back icon is
        // the visible way out of this screen.
        cf.BuildDrawer(this,mDrawer);
        txt_Header_Name.setText("Overall View");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.VISIBLE);
        img_Toolbar_Menu.setVisibility(View.GONE);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Bundle extras = getIntent().getExtras();
        Create=1;
        // Without extras the ids stay null, and the String.valueOf calls below pass the text null
        // to the queries instead of failing.
        if (extras != null) {
            this.insp_temp_id = extras.getString("Inspection_id");
            this.table_name = extras.getString("table_name");
            this.current_m = extras.getString("Module_id");
            // The policy id is also written to Static_variables.selected_policy_id, shared static
            // state that other screens can read.
            this.policy_id=Static_variables.selected_policy_id =extras.getString("Policy_id");
        }


        // Only the first row of this join is read, giving the inspection type name and module name
        // for the module id passed in.
        this.c=db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiontype LEFT JOIN tb_DRB_Inspectionmodule ON ins_m_custom_id=?", new String[]{String.valueOf(current_m)});
        if (this.c.getCount() >0) {
            this.c.moveToFirst();
            this.insp_name = db.decode(this.c.getString(this.c
                    .getColumnIndex("Ins_t_name")));
            this.module_name = db.decode(this.c.getString(this.c
                    .getColumnIndex("Ins_m_name")));
        }
        this.c.close();

        li_content=(LinearLayout)findViewById(R.id.pre_li_content);


        // The table name comes from the intent, so it is wrapped in double quotes with inner
        // double quotes doubled to be read as one identifier; the policy id is bound as a
        // parameter.
        String st=" SELECT * FROM \""+String.valueOf(table_name).replace("\"", "\"\"")+"\" WHERE input_Policy_id=?";
        c_val=db.db.rawQuery(st, new String[]{String.valueOf(policy_id)});
        // Horizontal strip that receives the sub-module tab buttons.
        li_ho=(LinearLayout)findViewById(R.id.sub_section_names);

        // Positions c_val on the policy's first row before any field is rendered, since
        // show_values_and_fields reads the current row without moving it.
        c_val.moveToFirst();
        // An exception during the first render is logged under the tag Data, and the activity
        // stays open with whatever views were already added.
        try {

            Show_subsection_info();
        }catch(Exception e){
            Log.d("Data", e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        // c_val is the one cursor kept open past a single method call, so it is closed here when
        // the activity goes away.
        if (c_val != null) {
            c_val.close();
        }
        super.onDestroy();
    }
    /**
     * Click handler chosen by view id; the dashboard entry closes and relocks the drawer before
     * starting Dashboard, so the drawer is not left open behind it. Ids not listed are ignored.
     */
    public void Clicker(View v)
    {
        switch (v.getId())
        {
            case R.id.drawer_layout:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent ins=new Intent(this,Dashboard.class);
                startActivity(ins);
                break;
            case R.id.img_Header_Back_Icon:
                finish();
                break;
        }
    }
    // Sub-section tab buttons

    private void Show_subsection_info()
    {
        // Joins each sub-module with its module for the inspection type id, keeping modules whose
        // ins_m_status is the text true and sub-modules whose status equals
        // Static_variables.s_status, ordered by module and then sub-module so the tab order
        // follows module order.
        String sb=" SELECT M.ins_m_inspecion_id as TypeId, M.ins_m_custom_id as ModuleId, M.Ins_m_name as ModuleName , S.S_id as SubModuleId, S.Ins_s_name as SubModuleName from "
                + "tb_DRB_Inspectionsubmodule S"
                + " INNER JOIN tb_DRB_Inspectionmodule M ON S.ins_s_type_id = M.ins_m_inspecion_id and S.ins_s_module_id = M.ins_m_custom_id "
                + " and M.ins_m_status ='"+"true"+"'"
                + " WHERE S.ins_s_type_id=? and S.Ins_s_status='"+Static_variables.s_status+"' order by Ins_m_cust_id,s_Id";
        Cursor c = db.db.rawQuery(sb, new String[]{String.valueOf(insp_temp_id)});
        if (c.getCount() >0)
        {
            c.moveToFirst();

            // Sized from the row count; each loop pass fills one row and creates the matching tab,
            // so array index, tab position and button id stay equal.
            sub_module_info=new String[c.getCount()][4];
            for (int i = 0; i < c.getCount(); i++) {
                sub_module_info[i][0]=c.getString(c.getColumnIndex("SubModuleId"));
                sub_module_info[i][1]=c.getString(c.getColumnIndex("ModuleId"));
                sub_module_info[i][2]=db.decode(c.getString(c.getColumnIndex("SubModuleName")));
                sub_module_info[i][3]=db.decode(c.getString(c.getColumnIndex("ModuleName")));

                Button b=new Button(this,null,R.attr.n_header_text);
                b.setText(sub_module_info[i][2]);
                // The button id is the row index i, which lets the next and previous handlers
                // fetch a tab by position with findViewById.
                b.setId(i);
                cf.set_header_fonts(b);
                // Added with wrap width and a fixed height of 50 pixels; the margins are set after
                // adding because the parent supplies the LayoutParams object being changed.
                li_ho.addView(b, LinearLayout.LayoutParams.WRAP_CONTENT, 50);

                LinearLayout.LayoutParams txt=(LinearLayout.LayoutParams)b.getLayoutParams();
                txt.setMargins(5, 0, 5, 0);
                b.setLayoutParams(txt);

                // The first tab starts selected and sets the module header, so the content shown
                // on open belongs to sub-module 0.
                if(i==0)
                {
                    ((TextView)findViewById(R.id.pre_tv_header)).setText(sub_module_info[i][3]);
                    b.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
                    cur_sel_b=b;
                    current_sub_pos=i;
                }else{
                    b.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
                }
                // A one-pixel-wide divider follows every tab except the last; for three tabs the
                // strip holds button, divider, button, divider, button.
                if (i+1!=c.getCount()) {
                    View v=new View(this);
                    v.setBackgroundColor(getResources().getColor(R.color.material_blue_50));
                    li_ho.addView(v, 1, LinearLayout.LayoutParams.MATCH_PARENT);
                }

                // Each listener keeps its own index, so a click selects by position rather than by
                // reading the view.
                b.setOnClickListener(new btn_click_listener(i));
                c.moveToNext();
            }
            // Loads the field definitions of the selected sub-module, ordered by
            // Ins_p_field_order; the tab and navigation handlers rebuild the same query text for
            // other positions.
            String st="Select * from tb_DRB_Inspectionfieldlist where ins_p_module_id='"+sub_module_info[current_sub_pos][1]+"' and ins_p_submodule_id='"+sub_module_info[current_sub_pos][0]+"' and ins_s_status ='"+isStatus+"' order by Ins_p_field_order";
            c.close();

            Cursor c1 = db.db.rawQuery(st, null);
            show_values_and_fields(c1);
            c1.close();
        } else {
            c.close();
        }
    }

    /**
     * Rebuilds li_content from a field-definition cursor, one LinearLayout row per field. The
     * decoded Ins_p_field_type picks the rendering: Field_name entries 11 and 13 give a single
     * heading text, entry 8 an image grid, entry 12 a matrix table, and any other type a name and
     * value pair. The caller keeps ownership of the cursor and closes it.
     */
    private void show_values_and_fields(Cursor c1) {

        c1.moveToFirst();
        // Clearing first makes each tab change replace the previous sub-module's rows instead of
        // appending to them.
        li_content.removeAllViews();
        for (int i = 0; i < c1.getCount(); i++) {
            LinearLayout l = new LinearLayout(this);
            l.setMinimumHeight(30);
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            pm.setMargins(5,5,5,5);

            if (db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type")))
                    .equals(Static_variables.Field_name[11])
                    || db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type")))
                    .equals(Static_variables.Field_name[13])) {

                // Entry 11 is centred and entry 13 left aligned; both use the subsection text
                // style.
                if (db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type")))
                        .equals(Static_variables.Field_name[11])) {
                    l.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER);
                }else{
                    l.setGravity(Gravity.LEFT);
                }
                TextView sub = new TextView(this,null,R.attr.n_pre_layout_Text_view_subsection);
                sub.setText(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_name"))));
                l.addView(sub);
            }else if(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type")))
                    .equals(Static_variables.Field_name[8]))
            {
                l.setOrientation(LinearLayout.VERTICAL);
                TextView prev = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                prev.setText(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_name"))));
                l.addView(prev, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                RelativeLayout rel=new RelativeLayout(this);
                l.addView(rel,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Fetches this policy's documents for the field's ins_p_custom_id, skipping rows
                // whose doc_extention is pdf, so only the rest reach the image layout.
                Cursor c = db.SelectTablefunction("Input_documents", " WHERE Policy_id=" +sqlLiteral(policy_id)+ " and Question_id='"+c1.getString(c1.getColumnIndex("ins_p_custom_id"))+"' and doc_extention<>'pdf'");
                if (c.getCount() >0) {
                    c.moveToFirst();
                    String doc_path[] = new String[c.getCount()];
                    String doc_cap[] = new String[c.getCount()];
                    for (int k = 0; k < c.getCount(); k++) {
                        doc_path[k] = db.decode(c.getString(c
                                .getColumnIndex("doc_Path")));
                        doc_cap[k] = db.decode(c.getString(c
                                .getColumnIndex("doc_Caption")));
                        c.moveToNext();
                    }
                    // The field index i seeds the view ids inside this field's own RelativeLayout.
                    show_image_function(doc_path,doc_cap, i, rel);
                }
                c.close();

            }else if(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type")))
                    .equals(Static_variables.Field_name[12])) {
                l.setOrientation(LinearLayout.VERTICAL);
                TextView prev = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                prev.setText(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_name"))));
                l.addView(prev, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);


                // The field's custom id is the question id that links it to its matrix definition
                // and its stored documents.
                Add_dynamic_values(l,policy_id,c1.getString(c1.getColumnIndex("ins_p_custom_id")),i);

            }else {
                // The value is read from the c_val column whose name is stored, encoded, in
                // Ins_p_field_colum_name; if that column is not in the input table, getColumnIndex
                // returns -1 and the getString call throws.
                l.setOrientation(LinearLayout.HORIZONTAL);
                TextView prev = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                prev.setText(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_name"))));
                l.addView(prev, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView res = new TextView(this,null,R.attr.n_pre_layout_Text_view_value);
                res.setText(": " + db.decode(c_val.getString(c_val.getColumnIndex(
                                db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_colum_name")))))));
                l.addView(res, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                // Weights of 2 for the label and 1 for the value decide how the row's width is
                // shared between them.
                LinearLayout.LayoutParams l1=(LinearLayout.LayoutParams)prev.getLayoutParams();
                l1.weight=2;
                prev.setLayoutParams(l1);

                LinearLayout.LayoutParams l2=(LinearLayout.LayoutParams)res.getLayoutParams();
                l2.weight=1;
                res.setLayoutParams(l2);
            }
            li_content.addView(l,pm);
            c1.moveToNext();
        }
    }

    /**
     * Lays captions and images out in two columns inside the RelativeLayout. Image ids are i+j+1 and
     * caption ids are i+1000+j, so each field index i gets its own range. Worked example for i=3:
     * images 4,5,6 and captions 1003,1004,1005. Image 5 goes right of image 4, and image 6 goes
     * below caption 1004.
     */
    private void show_image_function(String [] doc_path,String [] cap_name, int i,RelativeLayout re) {
        int m=0,a=0;
        for (int j = 0; j < doc_path.length; j++) {

            // Each path is loaded through ShrinkBitmap with 350 by 350 as its size arguments and
            // kept in bm, replacing the previous bitmap.
            bm=cf.ShrinkBitmap(doc_path[j], 350, 350);
            ImageView img=new ImageView(this,null,R.attr.n_pre_layout_imag);
            img.setImageBitmap(bm);
            re.addView(img);
            img.setId(i+j+1);
            RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams)img.getLayoutParams();
            p.setMargins(0, 10, 0, 0);
            // m is still 0 only for the first image, which keeps the top left corner. Even
            // positions from 2 on start a new row below the previous caption a; odd positions sit
            // right of the previous image m and below caption a-1, which for j=3 is the caption of
            // j=1 in the row above.
            if (m != 0) {
                if (j % 2 == 0 && j!=1) {
                    p.addRule(RelativeLayout.BELOW, a);
                } else {
                    p.addRule(RelativeLayout.BELOW, a - 1);
                    p.addRule(RelativeLayout.RIGHT_OF, m);
                }
            }
            // Fixed size of 375 by 350 pixels, and the caption below gets the same 375 width so it
            // spans its image.
            p.width = 375;
            p.height = 350;
            img.setLayoutParams(p);
            m = img.getId();
            TextView tv=new TextView(this,null,R.attr.n_pre_layout_Text_view);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setText(cap_name[j]);
            re.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams p2=(RelativeLayout.LayoutParams)tv.getLayoutParams();
            // m now holds this image's id, so the caption goes below its own image; for odd j it
            // is also placed right of image m-1, the left image of the same row. For i=0, j=1 this
            // puts caption 1001 below image 2 and right of image 1.
            if (m != 0) {
                p2.addRule(RelativeLayout.BELOW, m);
                if (j % 2 != 0 || j==1) {
                    p2.addRule(RelativeLayout.RIGHT_OF, m-1);
                }
            }
            tv.setId(i+1000+ j);
            tv.setLayoutParams(p2);
            p2.width = 375;
            // a records this caption's id for the next image's BELOW rule.
            a = tv.getId();
            tv.setLayoutParams(p2);


        }

    }

    /**
     * Draws a matrix question as a bordered table: a header row with a No column and one column
     * per matrix field, then one row per record in the question's value table for this policy,
     * then the question's images captioned from the matching record. cc lists the matrix columns,
     * leaving out those whose D_F_type equals the encoded Dynamic_Field_type entry 5, and c2 names
     * the table that holds the values.
     */
    private void Add_dynamic_values(LinearLayout l,String Policy_id,String Ques_id,int i) {
        Cursor cc = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup",
                " WHERE D_type_id=" +sqlLiteral(insp_temp_id) + " and D_p_id='"+Ques_id+"' and D_F_type<>'"+ db.encode(Static_variables.Dynamic_Field_type[5]) + "'");
        // Nothing is drawn when the question has no matrix columns, or when no dynamic-parent row
        // names a value table.
        if (cc.getCount() > 0) {
            String table_name = "";
            Cursor c2 = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent",
                    " WHERE In_D_type_id=" +sqlLiteral(insp_temp_id)+ " and In_D_input_value_id='"+Ques_id+"'");
            if (c2.getCount() >0) {
                c2.moveToFirst();
                table_name = c2.getString(c2
                        .getColumnIndex("In_D_value_table_name"));

                LinearLayout li_dy = new LinearLayout(this);
                li_dy.setOrientation(LinearLayout.VERTICAL);
                li_dy.setPadding(1, 1, 1, 1);
                li_dy.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_dynamic_values));
                l.addView(li_dy, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                li_dy.addView(row, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView hh = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                hh.setText("No");
                hh.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_header_dynamic));
                cc.moveToFirst();
                // The row-number column is a fixed 60 pixels wide in the header and in every data
                // row, so the numbers line up under No.
                row.addView(hh, 60,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (cc.getCount() > 5) {
                    // More than five columns: split them over two rows, padding an odd count with an empty cell

                    LinearLayout lt_h = new LinearLayout(this);
                    lt_h.setOrientation(LinearLayout.VERTICAL);
                    row.addView(lt_h, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                    LinearLayout lt = null;

                    cc.moveToFirst();
                    int cc_count = cc.getCount();
                    int cc_cnt;
                    // With 7 columns cc_count becomes 8 and cc_cnt 4: positions 0 to 3 fill the
                    // first sub-row and 4 to 7 the second, and position 7 is the padding cell.
                    if (cc_count % 2 == 0) {
                        cc_cnt = cc_count / 2;
                    } else {
                        cc_count++;
                        cc_cnt = cc_count / 2;
                    }

                    for (int t = 0; t < cc_count; t++) {


                        // A new horizontal sub-row starts at position 0 and at the half-way
                        // position cc_cnt.
                        if (t == 0 || t == cc_cnt) {
                            lt = new LinearLayout(this);
                            lt.setOrientation(LinearLayout.HORIZONTAL);
                            lt_h.addView(lt, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        TextView l11 = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                        // Only the padding position equals cc.getCount(); skipping it avoids
                        // reading from the cursor after its last row.
                        if (t != cc.getCount()) {
                            l11.setText(db.decode(cc.getString(cc
                                    .getColumnIndex("D_F_name"))));
                        }
                        l11.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_header_dynamic));
                        lt.addView(l11, LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) l11
                                .getLayoutParams();
                        p2.weight = 1;
                        l11.setLayoutParams(p2);

                        cc.moveToNext();
                    }

                    // Value rows for the policy; each data row repeats the header's two-sub-row
                    // split so every value sits under its column name.
                    Cursor cc1 = db.SelectTablefunction(table_name,
                            " WHERE input_Policy_id=" +sqlLiteral(policy_id)+ " ");
                    if (cc1 != null) {
                        if (cc1.getCount() > 0) {
                            cc1.moveToFirst();
                            for (int k = 0; k < cc1.getCount(); k++) {
                                LinearLayout row1 = new LinearLayout(this);
                                row1.setOrientation(LinearLayout.HORIZONTAL);
                                li_dy.addView(row1,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                TextView r = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                                r.setText((k + 1) + "");
                                r.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_dynamic_values));
                                row1.addView(r, 60,
                                        LinearLayout.LayoutParams.MATCH_PARENT);

                                LinearLayout lt_h1 = new LinearLayout(this);
                                lt_h1.setOrientation(LinearLayout.VERTICAL);
                                row1.addView(lt_h1,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                LinearLayout r_inner1 = null;
                                // Rewinds the column cursor for every record, because the previous
                                // record's pass moved it past the end.
                                cc.moveToFirst();
                                for (int z1 = 0; z1 < cc_count; z1++) {
                                    if (z1 == 0 || z1 == cc_cnt) {
                                        r_inner1 = new LinearLayout(this);
                                        r_inner1.setOrientation(LinearLayout.HORIZONTAL);
                                        lt_h1.addView(r_inner1,
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                    }

                                    TextView rr = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                                    if (z1 != cc.getCount()) {
                                        // D_F_name_alias names the column in the value table that
                                        // holds this matrix field's value.
                                        rr.setText(db.decode(cc1
                                                .getString(cc1.getColumnIndex(cc
                                                        .getString(cc
                                                                .getColumnIndex("D_F_name_alias"))))));
                                    }
                                    rr.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_dynamic_values));
                                    r_inner1.addView(rr,
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) rr
                                            .getLayoutParams();
                                    p2.weight = 1;
                                    rr.setLayoutParams(p2);

                                    cc.moveToNext();
                                }
                                cc1.moveToNext();
                            }
                        }
                        cc1.close();
                    }

                } else {
                    // Five columns or fewer fit on the single header row next to No.
                    for (int j = 0; j < cc.getCount(); j++) {
                        TextView l11 = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                        l11.setText(db.decode(cc.getString(cc
                                .getColumnIndex("D_F_name"))));
                        row.addView(l11, LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) l11
                                .getLayoutParams();
                        p2.weight = 1;
                        l11.setLayoutParams(p2);
                        l11.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_header_dynamic));
                        cc.moveToNext();
                    }

                    Cursor cc1 = db.SelectTablefunction(table_name,
                            " WHERE input_Policy_id=" +sqlLiteral(policy_id)+ " ");
                    if (cc1.getCount() > 0) {
                        cc1.moveToFirst();
                        for (int k = 0; k < cc1.getCount(); k++) {

                            LinearLayout row1 = new LinearLayout(this);
                            row1.setOrientation(LinearLayout.HORIZONTAL);
                            li_dy.addView(row1,
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            TextView r = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                            r.setText((k + 1) + "");
                            r.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_dynamic_values));
                            row1.addView(r, 60,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            // Same rewind of the column cursor per record, with one cell per
                            // matrix column in a single row.
                            cc.moveToFirst();
                            for (int m = 0; m < cc.getCount(); m++) {
                                TextView rr = new TextView(this,null,R.attr.n_pre_layout_Text_view);
                                rr.setText(db.decode(cc1.getString(cc1
                                        .getColumnIndex(cc.getString(cc
                                                .getColumnIndex("D_F_name_alias"))))));
                                row1.addView(rr,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) rr
                                        .getLayoutParams();
                                p1.weight = 1;
                                rr.setLayoutParams(p1);
                                rr.setBackgroundDrawable(getResources().getDrawable(R.drawable.n_preview_dynamic_values));
                                cc.moveToNext();
                            }
                            cc1.moveToNext();
                        }
                    }
                    cc1.close();
                }

                cc.close();
                c2.close();

                // The matrix column flagged as parent field, stored as either true or 1, supplies
                // the caption text for the images; only the first such row is used.
                String q = "select D_F_name_alias from "
                        + "tb_DRB_Inspectionmatrixsetup" + " WHERE D_type_id="
                        + sqlLiteral(insp_temp_id)
                        + " and D_p_id='"+Ques_id+"' and (D_F_parentfield='true' OR D_F_parentfield='1')";
                Cursor c_col_val = db.db.rawQuery(q, null);
                String matrix_col_name="";
                if (c_col_val.getCount() > 0) {
                    c_col_val.moveToFirst();
                    matrix_col_name=c_col_val.getString(c_col_val.getColumnIndex("D_F_name_alias"));
                }
                c_col_val.close();

                // Correlated subquery: for each document it takes the parent column value from the
                // value-table row whose input_auto_D_id equals the document's
                // Question_matrix_row_id, so an image is captioned by the record it belongs to.
                String inner=" select "+matrix_col_name+" FROM "+table_name+" WHERE "
                        + "input_Policy_id="+sqlLiteral(policy_id)+" and input_auto_D_id=doc.Question_matrix_row_id";
                // Row and column ids are cast to integers for ordering, so row 10 sorts after row
                // 9 rather than after row 1 as text would.
                String sb=" Select doc.*,("+inner+") as caption from Input_documents doc "
                        + " WHERE doc.Policy_id="+sqlLiteral(Policy_id)+" "
                        + "and doc.Question_id='"+Ques_id+"' order by CAST(doc.Question_matrix_row_id AS INTEGER),CAST(doc.Question_matrix_column_id AS INTEGER)";
                // Any exception from this query or from loading the images is caught and ignored,
                // so the table above still shows, just without images.
                try {
                    Cursor c6 = db.db.rawQuery(sb, null);
                    if (c6.getCount() > 0) {
                        c6.moveToFirst();
                        String doc_path[] = new String[c6.getCount()];
                        String doc_cap[] = new String[c6.getCount()];
                        for (int k = 0; k < c6.getCount(); k++) {
                            doc_path[k] = db.decode(c6.getString(c6
                                    .getColumnIndex("doc_Path")));
                            doc_cap[k] = db.decode(c6.getString(c6
                                    .getColumnIndex("caption")));
                            c6.moveToNext();
                        }
                        RelativeLayout rel = new RelativeLayout(this);
                        li_dy.addView(rel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The images go into a new RelativeLayout inside the bordered table and
                        // reuse the field index i for their ids.
                        show_image_function(doc_path, doc_cap, i, rel);
                    }
                    c6.close();
                }catch(Exception e){

                }
            }
            c2.close();
        }
        cc.close();
    }

    /**
     * Turns a value into a quoted SQL string literal with DatabaseUtils.sqlEscapeString, which
     * doubles embedded single quotes: ab'c becomes 'ab''c'. String.valueOf makes a null value the
     * text null, quoted like any other.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Handles the close, next and previous buttons. Next and previous move current_sub_pos by one,
     * swap the highlighted tab, update the module header and re-render that sub-module's fields;
     * at either end they leave the position unchanged. The tab strip then scrolls so the selected
     * tab's left edge is at the start.
     */
    public void clicker(View v)
    {
        switch(v.getId())
        {
            case R.id.pre_bt_close:
                finish();
                break;
            case R.id.pre_bt_next:
                if(sub_module_info!=null)
                {
                    // Stops at the last tab: with 4 tabs, position 3 plus 1 equals the length and
                    // nothing changes.
                    if(current_sub_pos+1!=sub_module_info.length)
                    {
                        current_sub_pos+=1;
                        cur_sel_b.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
                        // Tab buttons were given their row index as id, so the new position finds
                        // its button directly.
                        cur_sel_b=(Button)li_ho.findViewById(current_sub_pos);
                        cur_sel_b.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
                        current_sub_pos=current_sub_pos;
                        String st2="Select * from tb_DRB_Inspectionfieldlist where ins_p_module_id='"+sub_module_info[current_sub_pos][1]+"' and ins_p_submodule_id='"+sub_module_info[current_sub_pos][0]+"' and ins_s_status ='"+isStatus+"' order by Ins_p_field_order";

                        ((TextView)findViewById(R.id.pre_tv_header)).setText(sub_module_info[current_sub_pos][3]);
                        Cursor c2=db.db.rawQuery(st2, null);
                        // The last shown bitmap is recycled before show_values_and_fields removes
                        // the rows that display it.
                        if(bm!=null){
                            bm.recycle();
                        }
                        show_values_and_fields(c2);
                        c2.close();
                    }
                    // Runs even when the position did not change, keeping the selected tab in
                    // view.
                    HorizontalScrollView h=(HorizontalScrollView)findViewById(R.id.sub_section_hs);
                    h.smoothScrollTo(cur_sel_b.getLeft(),0);
                }
                break;
            case R.id.pre_bt_previous:
                if(sub_module_info!=null)
                {
                    // Position 0 is the first tab, so previous does nothing there.
                    if (current_sub_pos!=0) {
                        current_sub_pos-=1;
                        cur_sel_b.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
                        cur_sel_b=(Button)li_ho.findViewById(current_sub_pos);
                        cur_sel_b.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
                        current_sub_pos=current_sub_pos;
                        String st2="Select * from tb_DRB_Inspectionfieldlist where ins_p_module_id='"+sub_module_info[current_sub_pos][1]+"' and ins_p_submodule_id='"+sub_module_info[current_sub_pos][0]+"' and ins_s_status ='"+isStatus+"' order by Ins_p_field_order";

                        ((TextView)findViewById(R.id.pre_tv_header)).setText(sub_module_info[current_sub_pos][3]);
                        Cursor c2=db.db.rawQuery(st2, null);
                        if(bm!=null){
                            bm.recycle();
                        }
                        show_values_and_fields(c2);
                        c2.close();
                    }
                    HorizontalScrollView h=(HorizontalScrollView)findViewById(R.id.sub_section_hs);
                    h.smoothScrollTo(cur_sel_b.getLeft(),0);
                }
                break;
        }
    }
    /**
     * Click handler for one tab, fixed to the position it was created with. It moves the highlight
     * to the clicked button, sets current_sub_pos so next and previous continue from this tab, and
     * re-renders the content with the same field query used by the other handlers.
     */
    class btn_click_listener implements View.OnClickListener
    {
        int pos;
        public btn_click_listener(int pos)
        {
            this.pos=pos;
        }
        @Override
        public void onClick(View v) {
            cur_sel_b.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
            cur_sel_b=(Button)v;
            cur_sel_b.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
            current_sub_pos=pos;
            String st2="Select * from tb_DRB_Inspectionfieldlist where ins_p_module_id='"+sub_module_info[pos][1]+"' and ins_p_submodule_id='"+sub_module_info[pos][0]+"'  and ins_s_status ='"+isStatus+"' order by Ins_p_field_order";

            ((TextView)findViewById(R.id.pre_tv_header)).setText(sub_module_info[pos][3]);
            Cursor c2=db.db.rawQuery(st2, null);
            if(bm!=null){
                bm.recycle();
            }
            show_values_and_fields(c2);
            c2.close();
        }

    }

}
