package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.HashMap;

/**
 * The Attribute Class object.
 */
public class AttributeClass 
{
  private String name = null;
  private AttributeTypeList attributeObjects = new AttributeTypeList(1);

  /**
   * Creates a new instance of Attribute Class.
   * 
   * @param name Attribute Class name.
   */
  public AttributeClass(String name)
  {
    this.name=name;
  }
  
  /**
   * Resolves this AttributeClass.
   * 
   * @param classMap A map used to resolve the attribute objects.
   * @return A resolved AttributeClass, or null if it has no attribute objects.
   */
  public AttributeClass resolve(HashMap classMap)
  {
    AttributeClass attClass = new AttributeClass(this.name + "");
    int loopCounter = 0;
    while (Enums.controlFlag != 0 || loopCounter < attributeObjects.size())
    {
      if (attributeObjects.getAttributeType(loopCounter).getOwner().getValue() != AttributeOwner.VAR_USERPROPERTIES)
      {
        AttributeObject ao = ((AttributeObject) attributeObjects.getAttributeType(loopCounter)).resolve(classMap);
        if (ao != null) attClass.attributeObjects.add(ao);
      }
      
      loopCounter++;
      if(loopCounter >= attributeObjects.size()) break;
    }
    
    return attClass.attributeObjects.size() == 0 ? null : attClass;
  }

  /**
   * Gets the Attribute Class name.
   * 
   * @return the Attribute Class name.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Sets the Attribute Objects list.
   * 
   * @param attributeObjects A list of attribute objects.
   */
  public void setAttributeObjects(AttributeTypeList attributeObjects)
  {
    this.attributeObjects = attributeObjects;
  }

  /**
   * Writes the Attribute Class to the PDF file.
   * 
   * @param writer A DocumentWriter.
   */
  public void write(DocumentWriter writer)
  {
    int LoopCounter =0;
    
    writer.writeBeginObject();
    
    if(attributeObjects.size()==1)
    {
      (attributeObjects.getAttributeType(0)).write(writer);
      if(Enums.controlFlag==0)
      {
        writer.writeEndObject();
        return;
      }
    }
    
    writer.writeArrayOpen();
    
    if(Enums.controlFlag!=0 ||LoopCounter < attributeObjects.size())
    {
      do
      {
        (attributeObjects.getAttributeType(LoopCounter)).write(writer);
        writer.writeRawByte((byte)10);
        
        LoopCounter++;
        if(LoopCounter>=attributeObjects.size()) break;
      } 
      while(true);
    }
    
    writer.writeArrayClose();
      
    writer.writeEndObject();
  }
  
  /**
   * Sets the Attribute Class name.
   * 
   * @param name Attribute class name.
   */
  public void setName(String name)
  {
    this.name=name;
  }
  
  /**
   * Performs a deep copy of the Attribute Class.
   */
  public AttributeClass deepCopy()
  {
    AttributeClass attClass = new AttributeClass(this.name);
    
    int loopCounter=0;
    
    if(Enums.controlFlag!=0 ||loopCounter < getAttributeObjects().size())
    {
      do
      {
        AttributeType attributeObject = getAttributeObjects().getAttributeType(loopCounter);
        if(getAttributeObjects().getAttributeType(loopCounter).getOwner().getValue() != AttributeOwner.VAR_USERPROPERTIES)
        {
          attributeObject = ((AttributeObject)attributeObject).deepCopy();
        }
        attClass.getAttributeObjects().add(attributeObject);
        loopCounter++;
      } while(loopCounter < getAttributeObjects().size());
    }
    return attClass;
  }

  /**
   * Gets the attribute objects.
   * 
   * @return A list of Attribute objects.
   */
  public AttributeTypeList getAttributeObjects()
  {
    return this.attributeObjects;
  }
}
