/*
 * Lists the documents attached to one question (images, PDFs and videos) from a database cursor.
 * Each row has a thumbnail, an editable caption and order number, and edit and delete buttons.
 * get_value_from_db copies the cursor into parallel path, caption, order and img_id arrays and
 * shows or hides the supplied container view. set_Value and the delete handler write to the
 * Input_documents table, reload those arrays with the stored where clause and call
 * notifyDataSetChanged. Tapping a caption or order field opens Edittext_alert for a result, and
 * tapping a thumbnail opens a viewer chosen by file type.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gun0912.tedpicker.PhotoEditor.EditImageActivity;
import com.gun0912.tedpicker.support.GlobalVariable;

import de.hdodenhof.circleimageview.CircleImageView;

import pelvitia.inspectiondepot.reportbuilder.Edittext_alert;
import pelvitia.inspectiondepot.reportbuilder.PDF_Viewer;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

import java.io.File;
import java.util.Objects;

public class Input_inspection_image_picker extends BaseAdapter
{

	/**
	 * Parallel arrays indexed by row position; all four are filled together by get_value_from_db.
	 */
	public int[] order;
	image_selection selection;
	public String[] img_id,caption,path;
	/**
	 * Number of rows loaded. getCount returns this rather than an array length, so arrays left
	 * from an earlier load are not read when it drops to zero.
	 */
	int count=0;
	LayoutInflater li;
	Context con;
	CommonFunction cf;
	String policy_id,Question_id;
	boolean caption_yes_no=true;	
	View parent;
    private int parentPos=-1;
    String where;

	
	public Input_inspection_image_picker(Context con, String policy_id, String question_id, Cursor c,
			boolean caption_yes_no, View parent, String where, String field_name)
	{
		this.con=con;
		this.policy_id=policy_id;
		this.Question_id=question_id;
		this.caption_yes_no=caption_yes_no;
		li=LayoutInflater.from(con);
		cf=new CommonFunction(con);
		this.parent=parent;
		// This runs before where and field_name are set, which works because loading reads only
		// the cursor and parent.
		get_value_from_db(c);
		this.where=where;
		this.field_name=field_name;
	}
	String field_name;
	@SuppressLint("Range")
	private void get_value_from_db(Cursor c)
	{
	    // The cursor is read from its first row whatever its current position, and it is not
	    // closed here. set_Value and the delete handler close their cursors after this returns.
	    count = c.getCount();
		if (c.getCount() > 0)
		{
			parent.setVisibility(View.VISIBLE);
			path=new String[count];
			caption=new String[count];
			order=new int[count];
			img_id=new String[count];	
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++,c.moveToNext())
			{
				path[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("doc_Path")));
				caption[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("doc_Caption")));
				// The first row's order is always shown as 1 whatever is stored; for example,
				// stored orders 3, 2, 5 load as 1, 2, 5.
				if(i==0){
				    order[i] = 1;
                }else{
				    order[i] = c.getInt(c.getColumnIndex("doc_Order"));
                }
						img_id[i] = c.getString(c.getColumnIndex("doc_id"));
			}
			
		} else
		{
			parent.setVisibility(View.GONE);
			
		}
		
	}
	
	@Override
	public int getCount()
	{
		return count;
	}
	@Override
	public Object getItem(int position)
	{
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh view is inflated on every call and convertView is ignored, so the listeners
		// added below never pile up on a reused view.
		convertView=li.inflate(R.layout.image_selection_inflater_new, null);
		CircleImageView im = convertView.findViewById(R.id.image);
		ImageView edit_image = convertView.findViewById(R.id.edit_image);
		// The image_selection fields are static, so one set of view references is shared by all
		// rows and each call overwrites it. The listeners capture the position, not these fields.
		selection.im = convertView.findViewById(R.id.image);
		selection.edit_image = convertView.findViewById(R.id.edit_image);
		selection.delete_image = convertView.findViewById(R.id.delete_image);
		selection.ed_cap = convertView.findViewById(R.id.caption);
		selection.ed_order = convertView.findViewById(R.id.order);
		
		selection.ed_order.setOnTouchListener(new ontouch_liste(position,false));
		selection.ed_cap.setOnTouchListener(new ontouch_liste(position,true));			

		// The type is chosen from the path. A .pdf suffix gets the PDF icon, a /videos/ folder
		// gets the play icon, and other non-.heic files get a Glide thumbnail. A .heic path keeps
		// the layout's default image and edit-button visibility.
		if (path[position].endsWith(".pdf"))
		{
			selection.im.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.icon_pdf));
			selection.edit_image.setVisibility(View.GONE);

		}else if(path[position].contains("/videos/")){
			im.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.play_icon));
			edit_image.setVisibility(View.GONE);
		}
        else if (!path[position].endsWith(".heic"))
		{
			// When ShrinkBitmap returns null for the path, the not-available picture is shown and
			// Glide is not called.
			if(cf.ShrinkBitmap(path[position], 100, 100)!=null){
				Glide.with(con).load(Uri.fromFile(new File(Objects.requireNonNull(path[position])))).placeholder(R.drawable.noimage).transition(DrawableTransitionOptions.withCrossFade()).into(selection.im);
				selection.im.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.n_image_pick));
			}else{
				selection.im.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.photonotavail));
			}

			selection.edit_image.setVisibility(View.VISIBLE);
		}
		
		Log.d("Caption", " flag "+caption_yes_no);
		if(!caption_yes_no)
		{
			selection.ed_cap.setVisibility(View.GONE);
		}
		else
		{
			
			selection.ed_cap.setText(caption[position]);
		}
		
		// The text is set before the watchers are added below, so filling the row does not write
		// back into the arrays.
		selection.ed_order.setText(""+order[position]);
		
		cf.set_normal_font(selection.ed_order);
		cf.set_normal_font(selection.ed_cap);

		selection.ed_cap.addTextChangedListener(new text_watcher(position,1));
		selection.ed_order.addTextChangedListener(new text_watcher(position,2));
		
		selection.im.setOnClickListener(new my_imageclicker_new(position));
		selection.edit_image.setOnClickListener(new my_editimageclicker(position));
		selection.delete_image.setOnClickListener(new my_deleteclicker(position));
		return convertView;
	}

	/**
	 * Request code for the edit-image launch, so the host activity can tell its result apart.
	 */
	private static final int INTENT_REQUEST_GET_IMAGES = 13;


	class my_imageclicker_new implements View.OnClickListener
	{
		int pos;
		public my_imageclicker_new(int pos) {
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
			
			// The viewer is picked by suffix: .pdf opens PDF_Viewer, .mp4 plays in a dialog, and
			// anything else is shown as an image from its path.
			if(path[pos].endsWith(".pdf"))				
			{
				Intent it=new Intent(con, PDF_Viewer.class);
				it.putExtra("file_name", path[pos]);
				con.startActivity(it);
				Log.e("PDF_PATH ",""+path[pos]);
			}	
			else if(path[pos].endsWith(".mp4"))				
			{
				// The dialog fills the screen with a translucent theme. The close text dismisses
				// it, and it can also be cancelled by back or an outside touch.
				Dialog vdo=new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
				vdo.getWindow().setContentView(R.layout.view_video);
				VideoView vv	= (VideoView) vdo.findViewById(R.id.videoView);  
				MediaController mediaController = new MediaController(con);
				mediaController.setAnchorView(vv);
		        Uri video = Uri.parse(path[pos]);
		        vv.setMediaController(mediaController);
		        vv.setVideoURI(video);
		        vv.requestFocus();
		        vv.start();
		        ((TextView)vdo.findViewById(R.id.txthead)).setText("View Video");
		        ((TextView)vdo.findViewById(R.id.txt_close)).setText("Close");
		        cf.set_normal_font_for_all(vdo.findViewById(R.id.txt_close));
		        cf.set_header_fonts(((TextView)vdo.findViewById(R.id.txthead)));
		        ((TextView)vdo.findViewById(R.id.txt_close)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						vdo.dismiss();
					}
				});
		        vdo.show();
		        vdo.setCancelable(true);
		        vdo.setCanceledOnTouchOutside(true);
		        
			}			
			else
			{			
				final Dialog dia = new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
				dia.getWindow().setContentView(R.layout.view_image);					
				ImageView image	= (ImageView) dia.findViewById(R.id.imageview);
				image.setImageURI(Uri.parse(path[pos]));
				((TextView)dia.findViewById(R.id.txthead)).setText("View Image");
				((TextView)dia.findViewById(R.id.txt_close)).setText("Close");
		        cf.set_normal_font_for_all(dia.findViewById(R.id.txt_close));
		        cf.set_header_fonts(((TextView)dia.findViewById(R.id.txthead)));
		        ((TextView)dia.findViewById(R.id.txt_close)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});
				dia.show();
				dia.setCancelable(true);
				dia.setCanceledOnTouchOutside(true);
					
			}
			
		}
	}
	
	public void set_Value(int position, String cap_ord,boolean caption, String img_ID)
	{
		// An empty value is stored as "0". This applies to captions too, so clearing a caption
		// saves "0".
		if(cap_ord.equals(""))
		{
			cap_ord="0";
		}
		// The caption flag selects the column: true updates doc_Caption and false updates
		// doc_Order, both matched by doc_id.
		if(caption)
		{
			DataBaseHelper.db.execSQL(" UPDATE  Input_documents SET doc_Caption=?   WHERE doc_id=?", new Object[]{cap_ord, img_ID});
		}
		else
		{
			DataBaseHelper.db.execSQL(" UPDATE  Input_documents SET doc_Order=?   WHERE doc_id=?", new Object[]{cap_ord, img_ID});
		}
		// Reloading from the table, rather than patching the arrays, keeps orders and captions in
		// step with what was saved, including the first-row order rule.
		Cursor c2= DataBaseHelper.SelectTablefunction("Input_documents",where);
		get_value_from_db(c2);
		c2.close();
		notifyDataSetChanged();
	}
	
	
	class ontouch_liste implements View.OnTouchListener
	{
		int pos;
		boolean caption;
		public ontouch_liste(int pos,boolean caption) {			
			this.pos=pos;
			this.caption=caption;
		}
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{				
			// Acting only on ACTION_UP launches the editor once per tap. Returning false lets the
			// field handle the touch as usual.
			if(event.getAction()==MotionEvent.ACTION_UP)
	        {				
				Intent i  = new Intent(con, Edittext_alert.class);
				i.putExtra("Title", field_name);
				// Captions go out with a 50-character limit and the first input type; orders go
				// out with a 2-character limit and the second. The pos, Caption and doc_id extras
				// match set_Value's arguments.
				if(caption)
				{
					i.putExtra("Value", Input_inspection_image_picker.this.caption[pos]);
					i.putExtra("Max_length", 50);
					i.putExtra("Input_type", Static_variables.input_type[0]);
				}
				else
				{
					i.putExtra("Value", ""+order[pos]);
					i.putExtra("Max_length", 2);
					i.putExtra("Input_type", Static_variables.input_type[1]);
				}
				i.putExtra("Caption", caption);
				i.putExtra("pos", pos);
				i.putExtra("doc_id",img_id[pos]);
				((Activity)con).startActivityForResult(i,Static_variables.edtitext_alert_code);
	        }	        
	        return false;
		}
		
	}
	class my_deleteclicker implements android.view.View.OnClickListener
	{
		int pos;
		public my_deleteclicker(int pos)
		{
			this.pos=pos;
		}
		
		@Override
		public void onClick(View v)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(con);
			builder.setTitle("Confirmation");
			if(path[pos].endsWith(".pdf"))
				builder.setMessage("Do you want to delete the selected Document?");
			else
				builder.setMessage("Do you want to delete the selected image?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
						try
						{
							// Both the document row and any video row with the same doc_id are
							// removed before the list is reloaded.
							DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE doc_id='"+img_id[pos]+"'");	
							DataBaseHelper.db.execSQL("DELETE FROM tb_DRB_Inspection_Video WHERE doc_id='"+img_id[pos]+"'");
					
							Cursor c2= DataBaseHelper.SelectTablefunction("Input_documents",where);
							get_value_from_db(c2);
							c2.close();


							notifyDataSetChanged();
							
							
						}catch (Exception e) {
							// A failure is only printed; the success dialog below is still shown.
							System.out.println("the exeption in delete"+e.getMessage());
						}
						cf.show_sucessdialog(con, parent, "The selected image has been deleted successfully.", 1);
					}
			});
			
			builder.setNegativeButton("No",new DialogInterface.OnClickListener() 
			{				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{					
				}
			});
			AlertDialog alert=builder.create();
			alert.setIcon(R.drawable.alertmsg);
			alert.setCancelable(false);
			alert.show();
		}
		
	}
	
	class my_editimageclicker implements android.view.View.OnClickListener
	{
		int pos;
		public my_editimageclicker(int pos) {
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
				Intent i=new Intent(con,EditImageActivity.class);
				i.putExtra("Image_path",path[pos]);
				i.putExtra("delete",true);
				i.putExtra("id",img_id[pos]);
				GlobalVariable.Form_navigation="Edit_photos_Class";
				((Activity)con).startActivityForResult(i,INTENT_REQUEST_GET_IMAGES);
		}
	}
	
	
	class text_watcher implements TextWatcher
	{
		int pos,type;
		public text_watcher(int pos,int type) {
			this.pos=pos;
			this.type=type;
		}
		@Override
		public void afterTextChanged(Editable arg0) {
			// Type 1 is the caption field, and any other type is the order field.
			if(type==1)
			{
				caption[pos]=arg0.toString();
			}
			else
			{
				// Blank order text becomes 0; text that is not a whole number makes
				// Integer.parseInt throw NumberFormatException.
				if((!arg0.toString().trim().equals("")))
				{
					order[pos] = Integer.parseInt(arg0.toString().trim());
				}
				else
				{
					order[pos]=0;
				}
			}
		}	

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				
		}
		
	}
	static class image_selection
	{
		static ImageView im;
		
		static ImageView edit_image;
		static ImageView delete_image;
		static EditText ed_cap,ed_order;

	}
	





	@Override
	public long getItemId(int position)
	{
		return position;
	}



}
