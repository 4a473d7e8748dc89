package com.dravomex.dynamicpdf;

/**
 * Class that handles Attribute Objects.
 */
public class AttributeClassList
{
  private AttributeClass[] attributeClassList = null;
  private int size = 0;
  
  /**
   * Creates new instance of Attribute Class List.
   */
  public AttributeClassList()
  {
    attributeClassList = new AttributeClass[1];
  }
  
  /**
   * Creates new instance of Attribute Class List with the given capacity.
   * 
   * @param capacity Initial capacity of the list.
   */
  public AttributeClassList(int capacity)
  {
    attributeClassList = new AttributeClass[capacity];
  }
  
  /**
   * Copies the Attribute Class List.
   * 
   * @return A copy of the Attribute Class List.
   */
  public AttributeClassList copy()
  {
    AttributeClassList newClassList = new AttributeClassList(attributeClassList.length);
    System.arraycopy(attributeClassList,0,newClassList.attributeClassList,0,attributeClassList.length);
    newClassList.size = this.size;
    return newClassList;
  }
  
  
  /**
   * Sets the Attribute Class at the given index.
   * 
   * @param index Attribute Class index.
   * @param attributeClass New Attribute Class.
   */
  public void set(int index,AttributeClass attributeClass)
  {
    attributeClassList[index] = attributeClass;
  }

  /**
   * Adds a new Attribute Class at the end of the list.
   * 
   * @param attClass A new Attribute.
   */
  public void add(AttributeClass attClass)
  {
    if(size == attributeClassList.length)
    {
      AttributeClass[] tempList = new AttributeClass[attributeClassList.length * 2];
      System.arraycopy(attributeClassList,0,tempList,0,attributeClassList.length );
      attributeClassList = tempList;
    }
    attributeClassList[size++] = attClass;
  }
  
  /**
   * Performs a deep copy of the Attribute objects.
   */
  public void deepCopyAll()
  {
    int LoopCounter =0;
    if(Enums.controlFlag!=0 ||LoopCounter<size)
    {
      do
      {
        attributeClassList[LoopCounter].getAttributeObjects().deepCopyAll();
        
      }
      while(++LoopCounter < size);
    }
  }
  
  /**
   * Gets the AttributeClass object.
   * 
   * @param index An AttributeClass index.
   * @return An AttributeClass.
   */
  public AttributeClass getAttributeClass(int index)
  {
    return attributeClassList[index];
  }
  
  /**
   * Gets the number of Attribute Classes in the list.
   *   
   * @return the size of the AttributeClass list.
   */
  public int size()
  {
    return this.size;
  }
}
