/*
 * An indirect object standing for a StructureElement: write looks the element up in the structure
 * tree's resource-number map, parses the mapped value's string form as an int and writes it as a
 * shallow reference. isDirect is false, and a StructureTreeNode passed to the constructor has its
 * level stored as the index.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.StructureTreeNode;

public class StructureElementReference extends IndirectObject
{
   private StructureElement element;

   public StructureElementReference(int objectNumber, int generationNumber)
   {
      super(objectNumber, generationNumber);
      element = null;
   }

   public StructureElementReference(int objectNumber, int generationNumber, StructureElement structureelement)
   {
      super(objectNumber, generationNumber);
      element = null;
      element = structureelement;
      if(element instanceof StructureTreeNode)
         setIndex(((StructureTreeNode)element).getLevel());
   }

   public void setElement(StructureElement structureelement)
   {
      element = structureelement;
   }

   public StructureElement getElement()
   {
      return element;
   }

   @Override
   public boolean isDirect()
   {
      return false;
   }

   @Override
   public void write(DocumentWriter documentwriter, int pageNumber)
   {
      // The element needs a mapped value whose string form parses as a decimal int.
      documentwriter.writeReferenceShallow(Integer.parseInt(documentwriter.getDocument().getStructureTree().getResourceNumbers().get(element).toString()));
   }
}
