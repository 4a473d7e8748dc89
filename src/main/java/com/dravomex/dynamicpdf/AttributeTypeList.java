package com.dravomex.dynamicpdf;

/**
 * Class that handles Attribute Type Objects.
 */
public class AttributeTypeList
{
  private AttributeType[] attributeTypeList = null;
  private int size = 0;
  
  /**
   * Creates new instance of Attribute Type List.
   */
  public AttributeTypeList()
  {
    attributeTypeList = new AttributeType[3];
  }
  
  /**
   * Creates new instance of Attribute Type List with the given capacity.
   * 
   * @param size Initial capacity of the list.
   */
  public AttributeTypeList(int size)
  {
    attributeTypeList = new AttributeType[size];
  }
  
  /**
   * Copies the Attribute Type List.
   * 
   * @return A copy of the Attribute Type List.
   */
  public AttributeTypeList copy()
  {
    AttributeTypeList newAttributeTypeList = new AttributeTypeList(attributeTypeList.length);
    System.arraycopy(attributeTypeList,0,newAttributeTypeList.attributeTypeList,0,attributeTypeList.length);
    newAttributeTypeList.size = this.size;
    return newAttributeTypeList;
  }
  
  
  /**
   * Sets the Attribute Type at the given index.
   * 
   * @param index Attribute Type index.
   * @param attributeType New Attribute Type.
   */
  public void set(int index,AttributeType attributeType)
  {
    attributeTypeList[index] = attributeType;
  }

  /**
   * Adds a new Attribute Type at the end of the list.
   * 
   * @param attributeType A new Attribute Type.
   */
  public void add(AttributeType attributeType)
  {
    if(size == attributeTypeList.length)
    {
      AttributeType[] tempList = new AttributeType[attributeTypeList.length * 2];
      System.arraycopy(attributeTypeList,0,tempList,0,attributeTypeList.length );
      attributeTypeList = tempList;
    }
    attributeTypeList[size++] = attributeType;
  }
  
  /**
   * Performs a deep copy of the Attribute objects.
   */
  public void deepCopyAll()
  {
    int loopCounter =0;
    if(Enums.controlFlag!=0 ||loopCounter<size)
    {
      do
      {
        // User property objects are kept as they are.
        if(attributeTypeList[loopCounter].getOwner().getValue() == AttributeOwner.VAR_USERPROPERTIES)
        {
          AttributeType userPropertyObject = attributeTypeList[loopCounter];
          attributeTypeList[loopCounter] = userPropertyObject; 
          if(Enums.controlFlag==0) continue;
        }
        
        attributeTypeList[loopCounter] = ((AttributeObject)(attributeTypeList[loopCounter])).deepCopy();
      }
      while(++loopCounter < size);
    }
  }
  
  /**
   * Gets the AttributeType object.
   * 
   * @param index An AttributeType index.
   * @return An AttributeType.
   */
  public AttributeType getAttributeType(int index)
  {
    return attributeTypeList[index];
  }
  
  /**
   * Gets the number of Attribute Types in the list.
   *   
   * @return the size of the AttributeType list.
   */
  public int size()
  {
    return this.size;
  }
}
