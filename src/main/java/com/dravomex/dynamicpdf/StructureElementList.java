/*
 * A growable array of StructureElement addressed by index, whose size is one more than the highest
 * index ever set.
 */
package com.dravomex.dynamicpdf;

public class StructureElementList
{
   protected StructureElement strElementList[];
   private int count = 0;

   public StructureElementList()
   {
      strElementList = null;
      strElementList = new StructureElement[1];
   }

   public StructureElementList(int capacity)
   {
      strElementList = null;
      strElementList = new StructureElement[capacity];
   }

   public int size()
   {
      return count;
   }

   public StructureElement getElement(int index)
   {
      return strElementList[index];
   }

   /**
    * Growth jumps to index + 5: from capacity 1, setElement(3, e) makes the array 8 long and size
    * 4, with slots 1 and 2 left null.
    */
   public void setElement(int index, StructureElement structureelement)
   {
      if(index >= strElementList.length)
      {
         StructureElement expanded[] = new StructureElement[index + 5];
         System.arraycopy(strElementList, 0, expanded, 0, strElementList.length);
         strElementList = expanded;
      }
      strElementList[index] = structureelement;
      if(count <= index)
         count = index + 1;
   }

   /**
    * Returns the backing array itself, whose length may exceed size, with null slots past it.
    */
   public StructureElement[] getElements()
   {
      if(strElementList == null)
         return null;
      else
         return strElementList;
   }
}
