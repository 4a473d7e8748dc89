/*
 * Wraps a button field dictionary read from a merged PDF. It exposes the field's value, default
 * value, export value, partial name and appearance state, and builds a push button, radio button
 * or check box `FormField` from flag bits. The constructor reads the options dictionary and the
 * raw value object by key number, and takes the partial name from the parent dictionary.
 * Appearance state and export value are looked up lazily and cached once found. Values come from
 * the value object when there is one, either a single string or an array indexed by a name's
 * number value; otherwise they come from the appearance states of the field or its child fields.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.NameToken;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfString;

public class PdfButtonField extends PdfFormField {

   /**
    * Decoded at class load: `names[0]` replaces spaces in lookup names, and `names[1]` is the key
    * text of the partial name in the parent dictionary.
    */
   private static String[] names =
   {
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
   };

   /**
    * Kept unresolved; later code treats it as either a `PdfString` or a `ContentItems` array.
    */
   private PdfObject valueObject = null;
   private PdfDictionary optionsDict = null;
   /**
    * Cached by `ensureAppearanceState`; it stays null until a state key is found.
    */
   private NameToken appearanceState = null;
   private String exportValue = "";
   private PdfString partialName = null;

   PdfButtonField(DocumentContext documentContext, PdfForm form,
                  int fieldNumber, PdfFormField parent,
                  PdfDictionary fieldDict)
   {
      super(documentContext, form, fieldNumber, parent, fieldDict);

      // Only two key numbers are read; `optionsDict` is resolved through the document context,
      // while the value is kept as stored.
      DictionaryEntry entry = fieldDict.getFirstEntry ();
      while(entry != null){
         switch(entry.getKey().getNumber()) {
            case 80:
               this.optionsDict = (PdfDictionary) entry.getValue().resolve(documentContext);
            break;
            case 64564:
               this.valueObject = entry.getValue();
            break;
         }
         entry = entry.getNext();
      }

      // Takes the partial name only when the matching entry holds a `PdfString`; if the name
      // repeats, the last one wins.
      if(super.getParentDictionary() != null){
         DictionaryEntry headerEntry;
         headerEntry = super.getParentDictionary().getFirstEntry ();
         while(headerEntry != null) {
            if(headerEntry.getKey().getText().equals(names[1])){
               if(headerEntry.getValue() instanceof PdfString){
                  this.partialName = (PdfString) headerEntry.getValue();
               }
            }
            headerEntry = headerEntry.getNext();
         }
      }
   }

   /**
    * Once a state is cached it is returned without another scan. If none is found, every call
    * scans `optionsDict` again.
    */
   private void ensureAppearanceState(){
      if(appearanceState != null){
         return;
      }
      if(optionsDict != null){
         DictionaryEntry entry = optionsDict.getFirstEntry ();
         while(entry != null){
            if(entry.getKey().getNumber() == 14){
               findAppearanceState((PdfDictionary) entry.getValue().resolve(getDocumentContext()));
               return;
            }
            entry = entry.getNext();
         }
      }
   }

   /**
    * For each entry numbered 14 in the appearance dictionary, takes the first key of the resolved
    * sub-dictionary. A leading key numbered 63910 is skipped when another key follows it. Later
    * matches overwrite earlier ones.
    */
   private void loadExportValue(){
      PdfDictionary pdfDictTmp;
      if(this.getAppearanceDictionary() != null){
         DictionaryEntry entry;
         entry = this.getAppearanceDictionary().getFirstEntry ();
         while(entry != null){
            if(entry.getKey().getNumber() == 14){
               pdfDictTmp = (PdfDictionary) entry.getValue().resolve(getDocumentContext());
               DictionaryEntry stateEntry = pdfDictTmp.getFirstEntry();
               if(stateEntry.getKey().getNumber() == 63910 && stateEntry.getNext() != null){
                  stateEntry = stateEntry.getNext();
               }
               this.exportValue = stateEntry.getKey().getText();
            }
            entry = entry.getNext();
         }
      }
   }

   /**
    * With child fields, the value entry's number value indexes the value array. Without them, the
    * value is either the string itself or the array's first item.
    */
   private String resolveValue(){
      String value = "";
      if(super.hasChildFields()){

            value = ((PdfString)((ContentItems)this.valueObject).getItem(((NameToken)super.getValueEntry()).getNumberValue())).getText();

      } else {
         if(this.valueObject instanceof PdfString){
           value = ((PdfString)valueObject).getText();
         } else {
           value = ((PdfString)((ContentItems)this.valueObject).getItem(0)).getText();
         }
      }

      return value;
   }
   /**
    * Same lookup as `resolveValue`, but it indexes with the default value entry instead.
    */
   private String resolveDefaultValue(){
      String value = "";
      if(super.hasChildFields()){

            value = ((PdfString)((ContentItems)this.valueObject).getItem(((NameToken)super.getDefaultValueEntry()).getNumberValue())).getText();

      } else {
         if(this.valueObject instanceof PdfString){
           value = ((PdfString)valueObject).getText();
         } else {
           value = ((PdfString)((ContentItems)this.valueObject).getItem(0)).getText();
         }
      }

      return value;
   }

   /**
    * Picks the first key whose number is not 63910; if every key has that number, the cached state
    * stays as it was.
    */
   private void findAppearanceState(PdfDictionary stateParent){
      DictionaryEntry entry = stateParent.getFirstEntry ();
      while(entry != null){
         if(entry.getKey().getNumber() != 63910){
              appearanceState = entry.getKey();
            return;
         }
         entry = entry.getNext();
      }
   }

   /**
    * XORs each char with a five-value key chosen by index % 5 and returns the interned string.
    */
   private static String decodeString(char[] chars){
      int index = 0;
      int length = chars.length;
      if(length > 0){
         do{
            int key;
            switch(index % 5){
               case 0:
                  key = 44;
               break;
               case 1:
                  key = 71;
               break;
               case 2:
                  key = 105;
               break;
               case 3:
                  key = 90;
               break;
               default:
                  key = 115;
               break;
            }
            chars[index] = (char)(chars[index] ^ key);
         }while(length > ++index);
      }
      return new String(chars).intern();
   }

   /**
    * Single-character inputs get an extra XOR with 115 before `decodeString` runs.
    */
   private static char[] toXorChars(String value){
      char[] chars = value.toCharArray();
      if(chars.length < 2){
         chars[0] ^= 115;
      }
      return chars;
   }

   /**
    * May return null when no appearance state can be found.
    */
   NameToken getAppearanceState(){
      this.ensureAppearanceState();
      return this.appearanceState;
   }

   public String getPartialName(){
      if(this.partialName != null){
         return partialName.getText();
      }
      return null;
   }

   /**
    * Without a value object, returns one appearance state per child field in order, or the field's
    * own state. Each of those states must be non-null. A string value gives a one-item array, and
    * an array value gives its items in order.
    */
   String[] getValues(){
      String[] value;
      ContentItems arrayObj;
      int index = 0;

      if (this.valueObject == null) {
          if (this.hasChildFields()) {
              value = new String[this.getChildFields().size()];
              while(index < this.getChildFields().size()) {
                  value[index] = ((PdfButtonField) this.getChildFields().getPdfFormField(index)).getAppearanceState().getText();
                  index++;
              }
              return value;
          }

          return new String[]{this.getAppearanceState().getText()};
      }
      if (this.valueObject instanceof PdfString) {
          return new String[]{((PdfString) this.valueObject).getText()};
      }
      arrayObj = (ContentItems) this.valueObject;
      value = new String[arrayObj.getCount()];

      while(index < arrayObj.getCount()) {
         value[index] = ((PdfString) arrayObj.getItem(index)).getText();
         index++;
      }

      return value;
   }

   PdfObject getValueObject(){
      return this.valueObject;
   }

   /**
    * Masks flags with 98304 (65536 + 32768). 65536 alone gives a push button and 32768 alone gives
    * a radio button. Neither bit, or both together, gives a check box; for example, flags 49152
    * mask to 32768, which gives a radio button.
    */
   @Override
   public FormField createFormField(int fieldIndex){
      FormField field;
      switch(this.getFlags().getValue() & 98304){
         case 65536:
            field = new PushButtonField(this, fieldIndex);
         break;
         case 32768:
            field = new RadioButtonField(this, fieldIndex);
         break;
         default:
            field = new CheckBoxField(this, fieldIndex);
         break;
      }
      return field;
   }

   /**
    * Spaces in `name` are replaced before matching. It tries a string value first, then the items
    * of an array value, then child appearance states, then the field's own state. When the value
    * is an array and no item matches, it returns null without checking states.
    */
   FieldValue findButtonField(String name){
      int index = 0;
      PdfButtonField buttonField;
      String fieldName = name.replaceAll(" ", names[0]);
      if(this.valueObject != null) {
          if (this.valueObject instanceof PdfString) {
              if (((PdfString) this.valueObject).getText().equals(fieldName)) {
                  return new FieldValue(this.getAppearanceState(), (PdfString) this.valueObject);
              }
          }

          if (this.valueObject instanceof ContentItems) {
              ContentItems options = (ContentItems) this.valueObject;
              while (index < options.getCount()) {
                  if (((PdfString) options.getItem(index)).getText().equals(fieldName)) {
                      // The child at the same index as the matched item supplies the appearance
                      // state.
                      if (this.getChildFields() != null) {
                          buttonField = (PdfButtonField) this.getChildFields().getPdfFormField(index);
                          return new FieldValue(buttonField.getAppearanceState(),
                                  (PdfString) options.getItem(index));
                      }
                      return new FieldValue(this.getAppearanceState(), (PdfString) options.getItem(index));
                  }
                  index++;
              }
              return null;
          }
      }
      if(this.hasChildFields()){
         while(index < this.getChildFields().size()){
            buttonField = (PdfButtonField)this.getChildFields().getPdfFormField(index);
            if(buttonField.getAppearanceState() != null && buttonField.getAppearanceState().getText().equals(fieldName)){
               return new FieldValue(buttonField.getAppearanceState());
            }
            index++;
         }
      }
      if(this.getAppearanceState() != null && this.getAppearanceState().getText().equals(fieldName)){
         return new FieldValue(this.getAppearanceState());
      }
      return null;
   }

   @Override
   public String getDefaultValue(){
      if(super.getDefaultValueEntry() == null){
         return super.getDefaultValue();
      }
      if(((NameToken) super.getDefaultValueEntry()).getNumber() == 63910){
         return " ";
      }

      if(this.valueObject == null){
         return ((NameToken) super.getDefaultValueEntry()).getText();
      }

      return resolveDefaultValue();
   }

   @Override
   public String getExportValue(){
      int flags = this.getFlags().getValue();
      if((flags & 98304) != 65536){
         if(this.exportValue == null || this.exportValue.length() == 0){
            loadExportValue();
         }
         return this.exportValue;
      } else {
         return "";
      }
   }

   @Override
   public Font getFont(){
      return super.getFont();
   }

   @Override
   public String getValue(){
      if(super.getValueEntry() == null){
         return super.getValue();
      } else {
         if(((NameToken) super.getValueEntry()).getNumber() == 63910){
            return "";
         }
         if(this.valueObject == null){
            return ((NameToken) super.getValueEntry()).getText();
         }
         return this.resolveValue();
      }
   }
}
