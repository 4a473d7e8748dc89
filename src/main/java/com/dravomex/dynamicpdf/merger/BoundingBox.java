package com.dravomex.dynamicpdf.merger;

/**
 * The x and y coordinates of the lower-left corner and the upper-right corner of the bounding box. 
 *
 */
public class BoundingBox extends ContentItems {


    private NumberObject item0, item1, item2, item3;
    private NumberObject lowerA, upperA, lowerB, upperB;

    public BoundingBox(ContentItems contentItems) {
        
        super(contentItems);

        this.item0 = (NumberObject) contentItems.getItem(0);
        this.item1 = (NumberObject) contentItems.getItem(1);
        this.item2 = (NumberObject) contentItems.getItem(2);
        this.item3 = (NumberObject) contentItems.getItem(3);
    }

    private void sortPairs() {
        boolean rtl = PdfObject.rtl;

        if (lowerA == null) {
            if (item0.getFloat() < item2.getFloat()) {
                lowerA = item0;
                upperA = item2;
                if (rtl) {
                    lowerA = item2;
                    upperA = item0;
                }
            } else {
                lowerA = item2;
                upperA = item0;
            }
            if (item1.getFloat() < item3.getFloat()) {
                lowerB = item1;
                upperB = item3;
                if (rtl) {
                    lowerB = item3;
                    upperB = item1;
                }
            } else {
                lowerB = item3;
                upperB = item1;
            }
        }
    }

    NumberObject getItem0() {
        return item0;
    }
    
    NumberObject getItem1() {
        return item1;
    }
    
    NumberObject getItem2() {
        return item2;
    }
    
    NumberObject getItem3() {
        return item3;
    }
    
    /**
     * The smaller of the x coordinates.
     * @return The x coordinate
     */
    public NumberObject getLowerA() {
        this.sortPairs();
        return lowerA;
    }

    /**
     * The smaller of the y coordinates.
     * @return The y coordinate
     */
    
    public NumberObject getLowerB() {
        this.sortPairs();
        return lowerB;
    }

    /**
     * The larger of the x coordinates.
     * @return The x coordinate
     */
    public NumberObject getUpperA() {
        this.sortPairs();
        return upperA;
    }

    /**
     * The larger of the y coordinates.
     * @return The y coordinate
     */
    public NumberObject getUpperB() {
        this.sortPairs();
        return upperB;
    }
}
