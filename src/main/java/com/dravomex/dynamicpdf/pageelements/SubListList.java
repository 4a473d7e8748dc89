/*
 * Runs a list item's sub-list items one after another: draw stacks them downward,
 * getRequiredHeight and getLineCounter add up their sizes, and paginate hands each item the same
 * start and end states. The state that carries on to what follows is kept in nextState.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.StateStack;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * The items of the sub lists of a list item, drawn, measured and paginated one after another
 * below the item's text.
 */
public class SubListList {
    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    private float width;
    private float height;
    private ListItem parent;
    private boolean rightToLeft;
    private float availableHeight;
    private StateStack nextState;

    SubListList(float width, float height, ListItem parent, boolean rightToLeft) {
        this.width = width;
        this.height = height;
        this.parent = parent;
        this.rightToLeft = rightToLeft;
    }

    public int size() {
        return items.size();
    }

    void setAvailableHeight(float availableHeight) {
        this.availableHeight = availableHeight;
    }

    /** Draws the items from top down and returns the top of what follows them. */
    float draw(PageWriter page, float left, float top, float maxHeight, StateStack startState) {
        // Each item is drawn within the height last given to setAvailableHeight (0 until it is
        // called), and the top it returns becomes the next item's top.
        for (int i = 0; i < items.size(); i++) {
            top = items.get(i).drawItem(page, left, top, availableHeight, startState);
        }
        return top;
    }

    float getRequiredHeight(StateStack startState) {
        // The items' heights are summed, so an empty list needs 0.
        float total = 0.0F;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getRequiredHeight(startState);
        }
        return total;
    }

    int getLineCounter() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            count += items.get(i).getLineCounter();
        }
        return count;
    }

    void paginate(StateStack startState, StateStack endState, float maxHeight) {
        // With no items, the next state stays the given end state; otherwise it becomes the last
        // item's next state.
        nextState = endState;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).paginate(startState, endState, maxHeight);
            nextState = items.get(i).getNextState();
        }
    }

    StateStack getNextState() {
        return nextState;
    }
}
