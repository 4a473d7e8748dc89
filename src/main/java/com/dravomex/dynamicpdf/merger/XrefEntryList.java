package com.dravomex.dynamicpdf.merger;

class XrefEntryList
{
    private int count = 0;
    private int baseLength = 8;
    private StreamOffsetReference[] entries = new StreamOffsetReference[baseLength];
    
    private void quickSort(StreamOffsetReference[] array, int leftOfArray, int rightOfArray)
    {
        if(rightOfArray <= leftOfArray)
            return;
        int mid = array[(leftOfArray + rightOfArray)/2].getOffset();
        int left = leftOfArray;
        int right = rightOfArray;
        while(left <= right)
        {
            while(array[left].getOffset() < mid && left < rightOfArray)
                left++;
            while(mid < array[right].getOffset() && right > leftOfArray)
                right--;
            if(left <= right)
            {
                StreamOffsetReference temp = array[left];
                array[left++] = array[right];
                array[right--] = temp;
            }
        }
        if(leftOfArray < right)
            quickSort(array, leftOfArray, right);
        if(left < rightOfArray)
            quickSort(array, left, rightOfArray);
    }
    
    void growCapacity(int newLength)
    {
        if(newLength > baseLength)
            baseLength = newLength;
    }
    
    void add(StreamOffsetReference toAdd)
    {
        if(toAdd == null)
            return;
        if(count == entries.length)
        {
            StreamOffsetReference[] newArray = new StreamOffsetReference[baseLength];
            System.arraycopy(entries, 0, newArray, 0, entries.length);
            entries = newArray;
        }
        entries[count++] = toAdd;
    }    
    
    void relocate(int[] oaf0, int firstOffset)
    {
        quickSort(entries, 0, count-1);
        int oaf1 = oaf0.length-1;
        int beginningOffset = oaf0[oaf1];
        int off1 = count -1;
        if(PdfObject.flowFlag || off1 >= 0)
        {
            do
            {
                int nextOffset;
                if(entries[off1].getOffset() <= beginningOffset && beginningOffset <= firstOffset && oaf1 >= 0)
                {
                    nextOffset = --oaf1 >= 0 ? oaf0[oaf1] : beginningOffset;
                }
                else
                {
                    nextOffset = beginningOffset;
                    beginningOffset = firstOffset;
                }
                entries[off1].setLength(beginningOffset);
                firstOffset = entries[off1].getOffset();
                off1--;
                beginningOffset = nextOffset;
            }while(off1 >= 0);
        }
    }
}
