/*
 * Formats an EditText as a phone number while the user types. After each change it removes
 * parentheses and dashes, then rebuilds the digits into a (XXX)XXX-XXXX pattern and moves the
 * cursor to the end. onTextChanged separately clears a leading space or a lone zero.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class phone_nowatcher implements TextWatcher{
	EditText ed = null;
 int keyDel = 0;
 int keydown=0;
 public phone_nowatcher(EditText ed)
 {
  this.ed = ed; 
 }
 
 @Override
 public void afterTextChanged(Editable s) {
  
  // keydown skips the callback triggered by our own setText
  if (keydown == 0) {
	   String a=ed.getText().toString().trim();
	   a= a.replace("(","").replace(")","").replace("-","").trim();
	   // For example, typing "1234567" gives 7 characters and becomes "(123)456-7", while "12345"
	   // becomes "(123)45".
	   if(a.length()>6)
	   {
		   keydown = 1;
		   a="("+a.substring(0, 3)+")"+a.substring(3,6)+"-"+a.substring(6,a.length());
		   ed.setText(a);
	   }
	   else if(a.length()==6)
	   {
		   keydown = 1;
		   a="("+a.substring(0, 3)+")"+a.substring(3,a.length());
		   ed.setText(a);
	   }
	   else if(a.length()>3)
	   {
		   keydown = 1;
		   a="("+a.substring(0, 3)+")"+a.substring(3,a.length());
		   ed.setText(a);
	   }
	   else if(a.length()==3)
	   {
		   keydown = 1;
		   a="("+a.substring(0, a.length());
		   ed.setText(a);
	   }
	   else if(a.length()==1)
	   {
		   keydown = 1;
		   a="("+a;
		   ed.setText(a);  
	   }
	   else if(a.equals(""))
	   {
		   keydown = 1;
		   ed.setText("");  
	   }
	   ed.setSelection(ed.getText().toString().length());
	  }  
	  else
	  keydown = 0;
	 }

 @Override
 public void beforeTextChanged(CharSequence s, int start, int count,
   int after) {
 }
 
 @Override
 public void onTextChanged(CharSequence s, int start, int before,
   int count) {
	 
   if(ed.getText().toString().startsWith(" "))
		ed.setText("");
   // matches() tests the whole string, so only text that is exactly "0" after trimming is cleared.
   if(ed.getText().toString().trim().matches("^0"))
		ed.setText("");
 }
 
}
