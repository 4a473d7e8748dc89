/*
 * Collects stream offset references in a growable array. relocate sorts them by offset in place
 * and gives each entry its end position. Call relocate once all entries have been added.
 */
package com.dravomex.dynamicpdf.merger;

class XrefEntryList
{
    private int count = 0;
    private int baseLength = 8;
    private StreamOffsetReference[] entries = new StreamOffsetReference[baseLength];
    
    /**
     * Quicksort by offset over the inclusive range; entries with equal offsets may end up in any
     * order.
     */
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
    
    /**
     * Only raises the size used for the next reallocation and never lowers it.
     */
    void growCapacity(int newLength)
    {
        if(newLength > baseLength)
            baseLength = newLength;
    }
    
    void add(StreamOffsetReference toAdd)
    {
        // Null references are ignored.
        if(toAdd == null)
            return;
        if(count == entries.length)
        {
            // The replacement array gets baseLength slots, so its size comes from the largest
            // growCapacity value.
            StreamOffsetReference[] newArray = new StreamOffsetReference[baseLength];
            System.arraycopy(entries, 0, newArray, 0, entries.length);
            entries = newArray;
        }
        entries[count++] = toAdd;
    }    
    
    /**
     * Walks the sorted entries from the last one back and offsets from its last element back. Each
     * entry's length is set to the nearest listed offset lying between it and the following entry,
     * or else to that entry's start. With entries 100 and 300, offsets [250] and firstOffset 500,
     * entry 300 gets 500 and entry 100 gets 250.
     */
    void relocate(int[] offsets, int firstOffset)
    {
        quickSort(entries, 0, count-1);
        int offsetIndex = offsets.length-1;
        int beginningOffset = offsets[offsetIndex];
        int entryIndex = count -1;
        if(PdfObject.flowFlag || entryIndex >= 0)
        {
            do
            {
                int nextOffset;
                if(entries[entryIndex].getOffset() <= beginningOffset && beginningOffset <= firstOffset && offsetIndex >= 0)
                {
                    nextOffset = --offsetIndex >= 0 ? offsets[offsetIndex] : beginningOffset;
                }
                else
                {
                    nextOffset = beginningOffset;
                    beginningOffset = firstOffset;
                }
                entries[entryIndex].setLength(beginningOffset);
                firstOffset = entries[entryIndex].getOffset();
                entryIndex--;
                beginningOffset = nextOffset;
            }while(entryIndex >= 0);
        }
    }
}
