package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The states where a split list continues: values are pushed at the end while
 * paginating and read from the front, one level after the other, while drawing.
 */
public class StateStack {
    private ArrayList values = new ArrayList();
    private int front = 0;

    public void push(Integer value) {
        values.add(value);
    }

    /**
     * Takes the value at the front, or null when all were taken.
     */
    public Integer pop() {
        if (front >= values.size())
            return null;
        return (Integer) values.get(front++);
    }

    public int getFront() {
        return front;
    }

    public int length() {
        return values.size();
    }
}
