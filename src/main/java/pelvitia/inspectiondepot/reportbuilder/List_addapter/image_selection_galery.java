/*
 * Browses the device's external storage one directory at a time and lets the user pick image
 * files, and also PDF files when the pdf flag is set. walkdir fills two parallel arrays: arr_val
 * holds the entry names and arr_type holds a kind code for each ("1" folder, "2" image, "3" PDF,
 * "-1" empty placeholder). getView renders each row from those arrays. Tapping a folder appends
 * its name to currr_path, rescans that folder and refreshes the list. Checking a file appends its
 * full path plus the "#&40;" terminator to current_sel, and show_selected reports that count plus
 * Already_selected against max_alowed.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.PDF_Viewer;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.io.File;
import java.io.FileFilter;

public class image_selection_galery extends BaseAdapter {
String[] selected;
public String currr_path;
/**
 * Cap on entries in current_sel; the count it is compared with excludes paths passed in as
 * selected.
 */
int max=0;
// selected file paths, each one terminated by "#&40;"
public String current_sel="";
TextView show_selected;

LayoutInflater li;
/**
 * When true, no cap applies and each new check first clears current_sel, so only the latest path
 * stays selected.
 */
boolean reg=false;
 TextView f_name;
 CommonFunction cf;
/**
 * Number of paths passed in as selected, added to the running total shown in show_selected.
 */
Context con;int Already_selected=0;
holder viewHolder;
String[] arr_type;
String[] arr_val;
String type;
/**
 * f_name and pdf are assigned before walkdir runs, because walkdir writes to f_name and the PDF
 * filter reads pdf.
 */
public image_selection_galery(String[] selected, int max, View findViewById,
		boolean reg, Context con, CommonFunction cf,TextView show_selected,int max_alowed,boolean pdf) {
	this.con=con;
	this.cf=cf;
	
	li=LayoutInflater.from(con);
	// The storage root's absolute path becomes the base that child names are appended to.
	File currrr_file=Environment.getExternalStorageDirectory(); currr_path=currrr_file.getAbsolutePath();
	if(currr_path.equals("0"))
		currr_path=currrr_file.getAbsolutePath();
	
	
	if(selected!=null)
		Already_selected=selected.length;
	this.selected=selected;
	this.max=max;
	this.f_name=(TextView) findViewById;this.reg=reg;
	 this.pdf=pdf;
	 walkdir(currrr_file);
	 this.show_selected=show_selected;
	 this.max_alowed=max_alowed;
	 this.pdf=pdf;
}
boolean pdf=false;
@Override
public int getCount() {
	return arr_val.length;
}

@Override
public long getItemId(int pos) {
	return pos;
}

@Override
public Object getItem(int position) {
	return position;
}


@Override
public View getView(final int position, View convertView, ViewGroup parent) {

	// Recycled rows reuse the holder stored in their tag; new rows get a fresh holder that is
	// tagged at the end.
	if (convertView == null) {
		convertView = li.inflate(R.layout.image_selection_galary_listview_inflat, null);
		viewHolder = new holder();
		
		
	} else {
		viewHolder = (holder) convertView.getTag();
	}
	viewHolder.tv = (TextView) convertView.findViewById(R.id.image_text);
	viewHolder.im = (ImageView) convertView.findViewById(R.id.image_view);
	viewHolder.chk= (CheckBox) convertView.findViewById(R.id.image_chk);
	
	// The placeholder row has no checkbox, no icon and no click handling.
	if(arr_type[position].equals("-1"))
	{
		viewHolder.chk.setVisibility(View.GONE); viewHolder.im.setVisibility(View.GONE);
		viewHolder.im.setOnClickListener(null);viewHolder.tv.setOnClickListener(null);viewHolder.chk.setOnClickListener(null);
	}else if(arr_type[position].equals("1"))
	{
	viewHolder.chk.setVisibility(View.GONE); viewHolder.im.setVisibility(View.VISIBLE);
	viewHolder.im.setImageDrawable(con.getResources().getDrawable(R.drawable.allfilesicon));
	// Folder rows open on a tap of either the icon or the name.
	viewHolder.im.setOnClickListener(new clicker(position));viewHolder.tv.setOnClickListener(new clicker(position));
	}else if(arr_type[position].equals("3"))
	{
	viewHolder.chk.setVisibility(View.VISIBLE); viewHolder.im.setVisibility(View.VISIBLE);
	viewHolder.im.setOnClickListener(new clicker(position));viewHolder.tv.setOnClickListener(new clicker(position));
	viewHolder.chk.setOnClickListener(new check_clicker(position,viewHolder.chk));
	viewHolder.im.setImageDrawable(con.getResources().getDrawable(R.drawable.icon_pdf));
		
	}
	else
	{
		
		viewHolder.chk.setVisibility(View.VISIBLE); viewHolder.im.setVisibility(View.VISIBLE);
	
		// A 60x60 thumbnail is built from the file's full path; a null result falls back to a
		// placeholder icon with no listeners.
		Bitmap bit=cf.ShrinkBitmap(currr_path+"/"+arr_val[position],60,60);
		if(bit!=null)
		{
		// For images, tapping the name toggles the checkbox while tapping the thumbnail opens the
		// file.
		viewHolder.im.setImageBitmap(bit);viewHolder.tv.setOnClickListener(new check_clicker(position,viewHolder.chk));
		viewHolder.im.setOnClickListener(new clicker(position));viewHolder.chk.setOnClickListener(new check_clicker(position,viewHolder.chk));
		}else
		{
			viewHolder.im.setImageDrawable(con.getResources().getDrawable(R.drawable.noimage));
			viewHolder.im.setOnClickListener(null);viewHolder.tv.setOnClickListener(null);viewHolder.chk.setOnClickListener(null);
		}
	}
	// Rows are unchecked first so a recycled view does not keep an old state, then rechecked on an
	// exact full-path match. For example, "/s/a.jpg#&40;/s/b.png#&40;" loses its last terminator
	// and splits into "/s/a.jpg" and "/s/b.png".
	viewHolder.chk.setChecked(false);
	if(current_sel!=null && current_sel.contains("#&40;"))
	{String arr[]=current_sel.substring(0,current_sel.lastIndexOf("#&40;")).split("#&40;");
		for(int i=0;i<arr.length;i++)
		{
			if(((currr_path+"/"+arr_val[position]).equals(arr[i])))
			{
				viewHolder.chk.setChecked(true);
			}
		}
	
	}
	viewHolder.tv.setText(arr_val[position]);
	cf.set_normal_font(viewHolder.tv);
	convertView.setTag(viewHolder);

	return convertView;
}
/**
 * Acts on a row tap according to its kind code: folder, image or PDF.
 */
class clicker implements View.OnClickListener
{int pos;
	public clicker(int pos) {
		this.pos=pos;
	}

	@Override
	public void onClick(View v) {
		
		try{
		if(arr_type[pos].equals("1"))
		{currr_path=currr_path+"/"+arr_val[pos];
		File curr=new File(currr_path);
		walkdir(curr);
		notifyDataSetChanged();
		}else if(arr_type[pos].equals("2"))
		{StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	    StrictMode.setVmPolicy(builder.build());
	     Intent intent = new Intent();
	     intent.setAction(android.content.Intent.ACTION_VIEW);
	     Uri fileUri = Uri.fromFile(new File(currr_path+"/"+arr_val[pos]));
	    intent.setDataAndType(fileUri, "image/*");
	    con.startActivity(intent);
		}else if(arr_type[pos].equals("3"))
		{Intent intemt= new Intent(con,PDF_Viewer.class);
		intemt.putExtra("file_name",currr_path+"/"+arr_val[pos]);
		con.startActivity(intemt);Log.e("pdf_path ",currr_path+"/"+arr_val[pos]);
		}
		}catch (Exception e) {
		}
	}
	
}
/**
 * Updates current_sel and the counter label when a row's checkbox changes.
 */
class check_clicker implements View.OnClickListener
{int pos;CheckBox chk;
	public check_clicker(int pos,CheckBox chk) {
		this.pos=pos;this.chk=chk;
	}

	@Override
	public void onClick(View v) {
		// A tap on the name label must flip the box by hand; a tap on the CheckBox itself has
		// already toggled it.
		if(!(v instanceof android.widget.CheckBox))
			{
				if(chk.isChecked())
					chk.setChecked(false);
				else
					chk.setChecked(true);
			}
		
		if(chk.isChecked())
	{
			// A path already in the preselected array is rejected and the box is unchecked again.
			if(selected!=null)
			{boolean is_a=false;
				for(int i=0;i<selected.length;i++)
					if((currr_path+"/"+arr_val[pos]).equals(selected[i]))
						{
							is_a=true;
						}
				if(!is_a)
				{int no=0;
				
				if(current_sel.contains("#&40;"))
				{	
					String[] array=current_sel.substring(0,current_sel.lastIndexOf("#&40;")).split("#&40;");
					no=array.length;
				}
				
				// With max=3 and two entries, no=2 so the path is added; on the next check no=3
				// and it is refused.
				if((no<max) || reg)
				{
					if(reg)
						current_sel=""; 
					current_sel=current_sel+currr_path+"/"+arr_val[pos]+"#&40;";
				}
				else
				{chk.setChecked(false);
				cf.show_toast_old("Sorry, you have reached the maximum selection",0);
				}
				}
				else
				{chk.setChecked(false);
				cf.show_toast_old("This file already selected",0);
				}
			}
			else
			{
	if(current_sel.contains("#&40;"))
		{int no=0;
		// The split leaves one piece per stored entry, so no equals the number of selected paths.
		String[] arr=current_sel.substring(0,current_sel.length()-1).split("#&40;");
		no=arr.length;
		if((no<max ) || reg)
		{if(reg)
			current_sel=""; 
		current_sel=current_sel+currr_path+"/"+arr_val[pos]+"#&40;";
		}else
		{chk.setChecked(false);
		cf.show_toast_old("Sorry, you have reached the maximum selection",0);
		}
		}
	else
		current_sel=current_sel+currr_path+"/"+arr_val[pos]+"#&40;";
		}
		
	}
	else
	{
		
		// Unchecking removes the path together with its terminator.
		if(current_sel.contains(currr_path+"/"+arr_val[pos]))
			current_sel=current_sel.replace(currr_path+"/"+arr_val[pos]+"#&40;", "");
	}
	int no=(Already_selected);
	
	if(current_sel.contains("#&40;"))
	{
		String[] array=current_sel.substring(0,current_sel.lastIndexOf("#&40;")).split("#&40;");
			
		no+=array.length;
	}
	// With Already_selected=2, one new pick and max_alowed=5, the label reads " Selected
	// :3/Remaining :2".
	show_selected.setText(" Selected :"+no+"/Remaining :"+(max_alowed-no));
	}
}

/**
 * Rebuilds arr_val and arr_type for dir and shows currr_path in f_name; callers must keep
 * currr_path pointing at dir.
 */
public void walkdir(File dir) {
	f_name.setText(currr_path);
	
	File[] folders = dir.listFiles(folder_filter);
	File[] images = dir.listFiles(image_filter);
	File[] pdfs=dir.listFiles(Document_filter);
	int total=0;
	// listFiles returns null when dir cannot be listed; the sum then throws, total stays 0 and the
	// placeholder row is used.
	try{total=folders.length+images.length+pdfs.length;}catch (Exception e) {
	}
	if(total>0)
	{
		arr_val=new String[total];
		arr_type=new String[total];
		
		// Folders fill the front of the arrays, then images, then PDFs, each offset by the sizes
		// of the groups before it.
		for(int i=0;i<folders.length;i++)
		{
			arr_val[i]=folders[i].getName();
			arr_type[i]="1";
		}
		for(int i=folders.length;i<folders.length+images.length;i++)
		{
			arr_val[i]=images[i-folders.length].getName();
			arr_type[i]="2";
		}
		for(int i=folders.length+images.length;i<total;i++)
		{
			arr_val[i]=pdfs[i-(folders.length+images.length)].getName();
			arr_type[i]="3";
		}
		
		
	}
	else
	{arr_val=new String[1];
	arr_type=new String[1];arr_val[0]="No folder/document founded.";arr_type[0]="-1";
	}
}
FileFilter Document_filter = new FileFilter() {

	public boolean accept(File file) {

		// Only a lowercase ".pdf" suffix matches, and only while pdf is true.
		if (file.getName().endsWith(".pdf") && pdf)
			return true;

		return false;
	}
};
FileFilter folder_filter = new FileFilter() {

	public boolean accept(File file) {

		// Every subdirectory is listed, hidden ones included.
		if (file.isDirectory()) {
			return true;
		}

		return false;
	}
};

FileFilter image_filter = new FileFilter() {

	public boolean accept(File file) {

		// Suffix checks are case-sensitive, so only the listed spellings match; for example
		// "photo.Png" is skipped.
		if ((file.getName().endsWith(".jpg")) ||(file.getName().endsWith(".jpeg"))||(file.getName().endsWith(".png"))||(file.getName().endsWith(".gif"))||(file.getName().endsWith(".JPG"))||(file.getName().endsWith(".JPEG"))||(file.getName().endsWith(".PNG"))||(file.getName().endsWith(".gif") )||(file.getName().endsWith(".bmp")))
		{
			return true;
		}

		return false;
	}
};

int max_alowed;

/**
 * Caches a row's three child views; it is kept in the row's tag.
 */
static class holder {
	CheckBox chk;
	ImageView im;
	TextView tv;
}

}
