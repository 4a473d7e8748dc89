package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * Represents embedded XMP metadata.
 * 
 */
public class XmpMetadata extends Resource {

  private ArrayList schemas;
  private DublinCoreSchema dublinCore;
  private BasicSchema basicSchema;
  private XmpExtensions extensions;
  
  public XmpMetadata(){
    initSchemas();
  }
  
  private void initSchemas(){ 
    dublinCore = new DublinCoreSchema();
    basicSchema = new BasicSchema();
    
    extensions = new XmpExtensions();
  }
  
  /**
   * Appends an XmpSchema derivative to the embedded metadata.
   * @param schema The schema to append.
   */
  public void addSchema(XmpSchema schema){
    if(schemas == null)
      schemas = new ArrayList();
    schemas.add(schema);
  }
  
  /** @exclude */
  @Override
  public void draw(DocumentWriter writer){
    
    XmpWriter xmp = new XmpWriter(writer);

    xmp.beginMetadata();
    
    //draw any custom schemas
        
    if(schemas != null){

      int j = 0;
      if(XmpDataType.mode != 0 || j < schemas.size()){
        do{
          
          XmpSchema schema = (XmpSchema)schemas.get(j);
          schema.draw(xmp);
        
        }while(++j < schemas.size());
      }
      
    }
    
    dublinCore.draw(xmp);
    basicSchema.draw(xmp);
    extensions.draw(xmp);
    xmp.endMetadata();
        
    xmp.draw(writer);
        
  }

  /**
   * Returns the metadata's BasicSchema.
   * @return The metadata's BasicSchema.
   */
  public BasicSchema getBasicSchema(){
    return basicSchema;
  }

  /**
   * Returns the metadata's DublinCoreSchema.
   * @return The metadata's DublinCoreSchema.
   */
  public DublinCoreSchema getDublinCore(){
    return dublinCore;
  }
  
  /** @exclude */
  @Override
  public int getRequiredPdfObjects(){
    return 1;
  }
  
  /**
   * Returns any schemas that have been appended to the metadata stream.
   * @return Any embedded metadata schemas.
   */
  public ArrayList getSchemas(){
    return schemas;
  }
  
}
