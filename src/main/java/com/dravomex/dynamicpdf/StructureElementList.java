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

   public StructureElementList(int i)
   {
      strElementList = null;
      strElementList = new StructureElement[i];
   }

   public int size()
   {
      return count;
   }

   public StructureElement getElement(int i)
   {
      return strElementList[i];
   }

   public void setElement(int i, StructureElement structureelement)
   {
      if(i >= strElementList.length)
      {
         StructureElement astructureelement[] = new StructureElement[i + 5];
         System.arraycopy(strElementList, 0, astructureelement, 0, strElementList.length);
         strElementList = astructureelement;
      }
      strElementList[i] = structureelement;
      if(count <= i)
         count = i + 1;
   }

   public StructureElement[] getElements()
   {
      if(strElementList == null)
         return null;
      else
         return strElementList;
   }
}
