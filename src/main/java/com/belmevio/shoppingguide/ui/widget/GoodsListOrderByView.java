package com.belmevio.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.shoppingguide.util.common.DensityUtil;

/**
 * Sort bar of a goods list: one tab per order, the chosen one highlighted.
 */
public class GoodsListOrderByView extends LinearLayout {

    private static final String[] NAMES = {"Default", "Newest", "Sales", "Price"};
    private static final int COLOR_SELECTED = Color.parseColor("#E53935");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private String order = "0";
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        int pad = DensityUtil.dip2px(context, 10);
        for (int i = 0; i < NAMES.length; i++) {
            final String code = String.valueOf(i);
            TextView tab = new TextView(context);
            tab.setText(NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(code);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        highlight();
    }

    public String getOrder() {
        return order;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener l) {
        listener = l;
    }

    private void select(String code) {
        if (code.equals(order)) {
            return;
        }
        order = code;
        highlight();
        if (listener != null) {
            listener.onOrderChange(code);
        }
    }

    private void highlight() {
        for (int i = 0; i < NAMES.length; i++) {
            ((TextView) getChildAt(i)).setTextColor(String.valueOf(i).equals(order) ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public interface OnOrderChangeListener {
        void onOrderChange(String order);
    }
}
