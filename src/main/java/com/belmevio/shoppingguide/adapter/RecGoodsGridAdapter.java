/*
 * Shows goods in a grid row layout and opens a goods page when a row is tapped. setGoodsList swaps
 * in a new list and redraws every row. onBindViewHolder fills the picture, name, formatted price
 * and sold count, then attaches a click listener that finds the row at tap time through getGoods.
 * openGoods sends the page lookup on an IO thread and handles the answer on the main thread. It
 * opens the page only for a successful answer, so a tap can open nothing if the request fails.
 */
package com.belmevio.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.model.GoodsBean;
import com.belmevio.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.util.format.NumberFormatter;
import com.belmevio.shoppingguide.util.picload.ImageLoader;
import com.belmevio.shoppingguide.util.web.WebLauncher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-column goods grid of the today and nine-nine lists: picture, name, price and sold count; a
 * tap opens the goods' page.
 */
public class RecGoodsGridAdapter extends RecyclerView.Adapter<RecGoodsGridAdapter.GoodsViewHolder> {

    private final Activity activity;
    /**
     * Starts empty so getItemCount returns 0 until setGoodsList is called.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();

    public RecGoodsGridAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list must not be null, because getItemCount reads its size. The caller's list object
     * itself is kept, so later changes to it show only after another notify.
     */
    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
        // Rebinds all rows at once rather than animating the individual changes.
        notifyDataSetChanged();
    }

    public GoodsBean getGoods(int position) {
        return goodsList.get(position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {
        GoodsBean goods = goodsList.get(position);
        ImageLoader.loadImage(activity, goods.getPic_url(), holder.goodsPic);
        holder.goodsName.setText(goods.getName());
        // The formatted number is placed into a string resource template, so the wording around
        // the price and sold count comes from resources.
        holder.goodsPrice.setText(activity.getString(R.string.goods_price,
                NumberFormatter.formatNumber(goods.getSale_price())));
        holder.goodsSold.setText(activity.getString(R.string.goods_sold,
                NumberFormatter.formatNumber(goods.getItem_sold_num())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // moves. NO_POSITION, seen while a layout is pending, is skipped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    openGoods(activity, getGoods(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Asks the API for the goods' page, as the rush list does, and opens it.
     */
    public static void openGoods(final Activity activity, String id) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("", ApiParams.encode(id));
        // The request runs on the IO scheduler and the answer is handled on the main thread, where
        // opening a page from the activity can happen.
        ApiClient.create("http://mapi.shop.example/").fetchEveryRushIntentData(ApiParams.build(mParams, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData intentData) {
                        // A null answer, or any status other than 0, is dropped without any
                        // visible reaction.
                        if (intentData != null && intentData.getStatus() == 0) {
                            WebLauncher.open(activity, intentData.getData().getUrl(), 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only prints its stack trace, so the tap appears to do
                        // nothing.
                        throwable.printStackTrace();
                    }
                });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        /**
         * These field initialisers run after super(itemView) has set itemView, so each view is
         * looked up once per holder.
         */
        ImageView goodsPic = (ImageView) itemView.findViewById(R.id.item_img_goods_pic);
        TextView goodsName = (TextView) itemView.findViewById(R.id.item_tv_goods_name);
        TextView goodsPrice = (TextView) itemView.findViewById(R.id.item_tv_goods_price);
        TextView goodsSold = (TextView) itemView.findViewById(R.id.item_tv_goods_sold);

        GoodsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
