package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldAlign;
import com.dravomex.dynamicpdf.forms.FormFieldFlags;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.CffFontReader;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

/**
 * Use this component to add single- or multi-line text field forms to a document.
 */
public class TextField extends FormElement {

    /**
     * Creates a new TextField
     * 
     * @param name
     *            The name of the text field.
     * @param x
     *            The x coordinate of the form field in points (1/72 of an inch) relative to the element that contains it.
     * @param y
     *            The y coordinate of the form field in points (1/72 of an inch) relative to the element that contains it.
     * @param width
     *            The width of the form field in points (1/72 of an inch) relative to the element that contains it.
     * @param height
     *            The height of the form field in points (1/72 of an inch) relative to the element that contains it.
     */
    public TextField(String name, float x, float y, float width, float height) {
        super(name, x, y, width, height);
    }

    private FormFieldWidget createWidget(String name, PageWriter writer) {
        float topPDF = writer.getDimensions().getPdfY(super.getY());
        float leftPDF = writer.getDimensions().getPdfX(super.getX());

        float x = 0;
        float y = 0;
        float w = 0;
        float h = 0;

        if (super.getRotate() % 360 == 90 || super.getRotate() % 360 == 270) {
            x = writer.getDimensions().toPdfX(super.getX() + super.getHeight());
            y = writer.getDimensions().toPdfY(super.getY() + super.getWidth());
            w = super.getWidth() * writer.getDimensions().getScaleY();
            h = super.getHeight() * writer.getDimensions().getScaleX();
        } else {
            x = writer.getDimensions().toPdfX(super.getX() + super.getWidth());
            y = writer.getDimensions().toPdfY(super.getY() + super.getHeight());
            w = super.getWidth() * writer.getDimensions().getScaleX();
            h = super.getHeight() * writer.getDimensions().getScaleY();
        }

        return new FormFieldWidget(name, this, w, h, topPDF, leftPDF, x, y, writer.getPageNumber());
    }

    private static String[] strings;

    private Font font = null;

    private float fontSize = 0;

    private String defaultValue = null;

    private boolean multiLine = false;

    private boolean password = false;

    private boolean required = false;

    private boolean noExport = false;
    
    private int maxLength = 0;

    private Align align = Align.LEFT;
    
    private FormFieldFlags flags = FormFieldFlags.NONE;

    /**
     * Get a value indicating the alignment of the text field.
     */
    public FormFieldAlign getAlign() {
        switch (this.align.getValue()) {
        case 2:
            return FormFieldAlign.RIGHT;
        case 1:
            return FormFieldAlign.CENTER;
        default:
            return FormFieldAlign.LEFT;
        }
    }

    /**
     * Set a value indicating the alignment of the text field.
     */
    public void setAlign(Align value) {
        this.align = value;
    }

    /**
     * Gets a value indicating the default value for the text field, cut to the maximum length if one is set.
     */
    public String getDefaultValue() {
        if (this.defaultValue != null && this.maxLength > 0) {
            if(this.defaultValue.length() > this.maxLength) {
                this.defaultValue = this.defaultValue.substring(0, this.maxLength);
            }
        }
        return this.defaultValue;
    }

    /**
     * Sets a value indicating the default value for the text field.
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Gets the font to use when displaying the contents of the text field.
     */
    public Font getFont() {
        return this.font;
    }

    /**
     * Sets the font to use when displaying the contents of the text field.
     */
    public void setFont(Font value) {
        this.font = value;
    }

    /**
     * Gets the font size in points.
     */
    public float getFontSize() {
        return this.fontSize;
    }

    /**
     * Sets the font size in points.
     */
    public void setFontSize(float value) {
        this.fontSize = value;
    }

    /**
     * Gets the maximum length of the text field input in characters.
     */
    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * Sets the maximum length of the text field input in characters.
     */
    public void setMaxLength(int value) {
        if(value < 1 || value > 1000000000) {
            throw new GeneratorException(strings[0]);
        }
        this.maxLength = value;
    }

    /**
     * Gets a value indicating whether the text field supports multiple lines of editable text.
     */
    public boolean isMultiLine() {
        return this.multiLine;
    }

    /**
     * Sets a value indicating whether the text field supports multiple lines of editable text.
     */
    public void setMultiLine(boolean value) {
        if (value) {
            this.multiLine = value;
            this.password = false;
        }
    }

    /**
     * Gets a value indicating whether the form field should not be exported during a submit operation.
     * 
     * @return true if the form field cannot be exported; otherwise false.
     */
    public boolean isNoExport() {
        return this.noExport;
    }

    /**
     * Sets a value indicating whether the form field should not be exported during a submit operation.
     * 
     * @param value
     *            true if the form field cannot be exported; otherwise false.
     */
    public void setNoExport(boolean value) {
        this.noExport = value;
    }

    /**
     * Gets a value indicating whether the text typed within the text field is hidden with password characters.
     */
    public boolean isPassword() {
        return this.password;
    }

    /**
     * Sets a value indicating whether the text typed within the text field is hidden with password characters.
     */
    public void setPassword(boolean value) {
        if (value) {
            this.password = value;
            this.multiLine = false;
        }
    }

    /**
     * Gets as value indicating whether the text field is required to be populated for form submission purposes.
     */
    public boolean isRequired() {
        return this.required;
    }

    /**
     * Sets as value indicating whether the text field is required to be populated for form submission purposes.
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

    static {
        strings = new String[] {
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer(""))
            };
    }
    
    /**
    * Prepares the text field form element for final output.
    * 
    * @param writer
    *            The page writer to output to.
    */
    @Override
    public void prepare( PageWriter writer) {
        if( this.font instanceof OpenTypeFont) {
            Object glyphReader = ((OpenTypeFont)this.font).getFontReader();
            if( glyphReader instanceof CffFontReader) {
                if(writer.getDocument().getPdfVersion() == PdfVersion.v1_3 || writer.getDocument().getPdfVersion() == PdfVersion.v1_4 || writer.getDocument().getPdfVersion() == PdfVersion.v1_5) {
                    throw new GeneratorException(strings[3]);
                }
            }    
        }
        
        @SuppressWarnings( "all" ) String[] names = this.getName().split(strings[1]);
        String fieldName = names[names.length - 1];
        FormFieldList list = writer.getDocument().getFormFieldList( names, names.length - 1 );
        
        FormFieldWidget widget = this.createWidget(fieldName, writer);
        
        FormField child = list.getFormField(fieldName);

        if (child == null) {
            widget.write(writer);

        } else {
            if (child instanceof FormFieldWidget) {
                
                if (!child.hasChildFields()) {
                    list.remove(child);
                    FormFieldWidget parent = (FormFieldWidget) ((FormFieldWidget) child).createChild( list );
                    parent.applyField( this );
                    widget.setName("");

                    widget.write( writer );
                } else {
                    ((FormFieldWidget) child).applyField( this );
                    widget.setName("");

                    widget.write( writer );
                }
            } else {
                throw new GeneratorException(strings[2]);
            }
        }
    }
    
    /**
     * Gets the form field flags for the text field.
     */
    FormFieldFlags buildFlags() {
        if(this.flags == FormFieldFlags.NONE) {
            int formFlags = 0;
            
            // multi-line
            if(this.multiLine) {
                formFlags = 4096; 
            }
            
            // password and do not spell check
            if(this.password) {
                formFlags = formFlags ^ 0x402000;
            }
            
            // read only
            if(this.isReadOnly()) {
                formFlags = formFlags ^ 1;
            }
            
            // required
            if(this.required) {
                formFlags = formFlags ^ 2;
            }
            
            // no export
            if(this.noExport) {
                formFlags = formFlags ^ 4;
            }
            
            this.flags = new FormFieldFlags(formFlags);
        }
        
        return this.flags;
    }

    /**
     * Adds the element to the document.
     * @param writer
     *            The page writer to output to.
     */
    @Override
    public void draw(PageWriter writer) {
        
        if( this.font instanceof OpenTypeFont) {
            Object glyphReader = ((OpenTypeFont)this.font).getFontReader();
            if( glyphReader instanceof CffFontReader) {
                if(writer.getDocument().getPdfVersion() == PdfVersion.v1_3 || writer.getDocument().getPdfVersion() == PdfVersion.v1_4 || writer.getDocument().getPdfVersion() == PdfVersion.v1_5) {
                    throw new GeneratorException(strings[3]);
                }
            }    
        }
        
        @SuppressWarnings( "all" ) String[] names = this.getName().split(strings[1]);
        String fieldName = names[names.length - 1];
        FormFieldList list = writer.getDocument().getFormFieldList( names, names.length - 1 );
        
        FormFieldWidget widget = this.createWidget(fieldName, writer);
        
        FormField child = list.getFormField(fieldName);

        if (child == null) {
            list.add(widget);
            writer.getAnnotations().add(widget);
            this.registerWidget(writer, widget);
            widget.setStructureTag((StructureElement) super.getTag());
        } else {
            if (child instanceof FormFieldWidget) {
                FormFieldWidget parent;
                if (child.hasChildFields()) {
                    parent = ((FormFieldWidget) child);
                    parent.applyField( this );
                } else {
                    list.remove(child);
                    parent = (FormFieldWidget) ((FormFieldWidget) child).createChild( list );
                    parent.applyField( this );
                }
    
                widget.setName("");
                parent.getChildFields().add(widget);
                writer.getAnnotations().add(widget);
                this.registerWidget(writer, widget);
                widget.setStructureTag((StructureElement) super.getTag());
            } else {
                throw new GeneratorException(strings[2]);
            }
        }
    }

    private static String decrypt(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            char b = chars[i];
            int m = 79;
            switch (i % 5) {
            case 0:
                m = 101;
                break;

            case 1:
                m = 75;
                break;

            case 2:
                m = 89;
                break;

            case 3:
                m = 46;
                break;
            }
            chars[i] = (char) (b ^ m);
        }

        return new String(chars).intern();
    }

    /**
     * Returns the characters of the specified string, masking the first one when the string is shorter than two
     * characters.
     * 
     * @param s
     *            The string to extract the characters from.
     * @return The characters of the string.
     */
    private static char[] toCharBuffer(String s) {
        char[] result = s.toCharArray();
        if (result.length < 2) {
            result[0] ^= 79;
        }
        return result;
    }
}
