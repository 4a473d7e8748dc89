/*
 * Stand-in for FoldingTabBar's TabBarView (com.srx.widget), a library that no registry serves.
 * Written from the 14 screens that use it: a row of buttons on the screens' art, folded to the main button at
 * first. Tapping the main button unfolds the row: the left button, the bound pages' buttons (the
 * first half left of the main button, the rest right of it) and the right button. The left and
 * right buttons show the current page's icons. Callbacks, as the screens read them:
 * - a page's button: onMainBtnsClick(position, its location on screen), where position counts the
 *   row's slots around the main button (with four pages: 0, 1, 3, 4); that page becomes current;
 * - the main button of the unfolded row: folds it and calls onMainBtnsClick(current page);
 * - the left and right buttons: onLeftBtnClick / onRightBtnClick(current page).
 * Children, in order: left, page buttons with the main button among them, right.
 */
package com.srx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

public class TabBarView extends LinearLayout {

    public interface OnTabBarClickListener {
        void onMainBtnsClick(int position, int[] location);

        void onMainBtnsClick(int page);

        void onLeftBtnClick(int page);

        void onRightBtnClick(int page);
    }

    /** Page number to its {main, left, right} drawable resources. */
    private final SparseArray<int[]> pages = new SparseArray<>();
    private int mainRes;
    private int page;
    private boolean unfolded;
    private OnTabBarClickListener listener;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setMainBitmap(int res) {
        mainRes = res;
        build();
    }

    public void bindBtnsForPage(int page, int mainRes, int leftRes, int rightRes) {
        pages.put(page, new int[]{mainRes, leftRes, rightRes});
        build();
    }

    public void initializePage(int page) {
        this.page = page;
        build();
    }

    public void setOnTabBarClickListener(OnTabBarClickListener listener) {
        this.listener = listener;
    }

    private void build() {
        removeAllViews();
        int[] current = pages.get(page);
        addView(button(current == null ? 0 : current[1], unfolded, v -> {
            if (listener != null) {
                listener.onLeftBtnClick(page);
            }
        }));
        ArrayList<View> row = new ArrayList<>();
        int half = pages.size() / 2;
        for (int i = 0; i < pages.size(); i++) {
            final int pageOfButton = pages.keyAt(i);
            final int position = i < half ? i : i + 1;
            row.add(button(pages.valueAt(i)[0], unfolded, v -> {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                page = pageOfButton;
                build();
                if (listener != null) {
                    listener.onMainBtnsClick(position, location);
                }
            }));
        }
        row.add(half, button(mainRes, true, v -> {
            unfolded = !unfolded;
            build();
            if (!unfolded && listener != null) {
                listener.onMainBtnsClick(page);
            }
        }));
        for (View v : row) {
            addView(v);
        }
        addView(button(current == null ? 0 : current[2], unfolded, v -> {
            if (listener != null) {
                listener.onRightBtnClick(page);
            }
        }));
    }

    /**
     * A button on the screen's art; the art being a placeholder, the word of its name says what it does: a word a
     * line, sized to fit, white with a dark edge so it reads on any colour; the buttons stand a little apart.
     */
    private TextView button(int res, boolean shown, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setBackgroundResource(res);
        button.setGravity(Gravity.CENTER);
        button.setText(res == 0 ? "" : getResources().getResourceEntryName(res).replaceAll("^(ic_n_|new_)|_white$", "").replace('_', ' '));
        button.setMaxLines(button.getText().toString().split(" ").length);
        button.setTextColor(Color.WHITE);
        button.setShadowLayer(3, 0, 0, Color.BLACK);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(button, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        button.setOnClickListener(onClick);
        button.setVisibility(shown ? VISIBLE : GONE);
        float dp = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(0, Math.round(48 * dp), 1f);
        params.setMargins(Math.round(2 * dp), Math.round(2 * dp), Math.round(2 * dp), Math.round(2 * dp));
        button.setLayoutParams(params);
        return button;
    }
}
