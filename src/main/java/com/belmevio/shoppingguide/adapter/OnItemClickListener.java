package com.belmevio.shoppingguide.adapter;

/**
 * Click on the item at a position.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
