/*
 * Feeds a RecyclerView with one row per goods bean, followed by a single footer row, and keeps a
 * countdown on each goods row. getItemViewType marks the last position as the footer (-2) and uses
 * the position itself as the type of every other row. onBindViewHolder fills each goods row from
 * the bean at that index, chooses a state layout from the bean's count time, and records the
 * holder in rushHolders. The caller then calls refreshCountdowns again and again to redraw the
 * time digits of the recorded holders, and calls setGoodsList to swap the data, which also empties
 * that record.
 */
package com.belmevio.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.belmevio.shoppingguide.adapter.holder.FooterViewHolder;
import com.belmevio.shoppingguide.model.EveryRushGoodsBean;
import com.belmevio.shoppingguide.util.format.NumberFormatter;
import com.belmevio.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods indexes are adapter positions minus positionOffset. That offset stays 0 in all shown code,
 * so any position below getItemCount() - 1 is the goods index itself.
 */
public class RecEveryRushReadyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every goods holder bound since the list was last set, kept so the countdowns can be redrawn
     * without rebinding.
     */
    public List<EveryRushViewHolder> rushHolders = new ArrayList<>();
    /**
     * Passed only to the header and footer holders.
     */
    private Activity activity;
    /**
     * Application context, used to inflate goods rows, look up colors and start image loads.
     */
    private Context appContext;
    /**
     * Set to 1 on each getItemViewType call and read only there, as the one extra row after the
     * goods.
     */
    private int headerCount = 0;
    /**
     * Subtracted from adapter positions in onBindViewHolder and getGoods. It is only ever assigned
     * 0.
     */
    private int positionOffset = 0;
    /**
     * The caller's list as given. It must be non-null, because getItemCount calls size() on it.
     */
    private List<EveryRushGoodsBean> goodsList;
    /**
     * Called without a null check when a goods row is clicked, so setOnItemClickListener must run
     * before rows can be clicked.
     */
    private OnItemClickListener clickListener;

    public RecEveryRushReadyListAdapter(Activity activity, List<EveryRushGoodsBean> goodsList) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Goods rows are inflated against parent with attachToRoot false, so the parent's layout
        // params apply. The header and footer views are inflated with no parent.
        RecyclerView.ViewHolder holder;
        if (viewType == -1) {
            //头部
            View view = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(view, activity);
        } else if (viewType == -2) {
            //脚部
            View view = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(view, activity);
        } else {
            //普通商品
            View view = LayoutInflater.from(appContext).inflate(R.layout.item_recycler_half_fare, parent, false);
            holder = new EveryRushViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof EveryRushViewHolder) {

            EveryRushViewHolder holder = (EveryRushViewHolder) viewHolder;
            // Stores the goods index on the holder so refreshCountdowns can find this row's bean
            // without asking the RecyclerView for a position.
            holder.setPosition(position - positionOffset);

            //记录holder以便刷新倒计时
            if (!rushHolders.contains(viewHolder)) {
                // A rebound holder is already in the list. The check keeps each holder in it once,
                // so a refresh pass updates it once.
                rushHolders.add(holder);
            }

            //数据
            final EveryRushGoodsBean goodsBean = goodsList.get(position - positionOffset);

            // A round tag that is null, empty or the literal text "null" hides the round progress.
            // refreshCountdowns uses the same test to skip the countdown for such rows.
            if (goodsBean.getRushRoundTag() == null || goodsBean.getRushRoundTag().equals("") || goodsBean.getRushRoundTag().equals("null")) {
                holder.progressBase.setVisibility(View.GONE);
                holder.rushOval.setVisibility(View.GONE);

            } else {
                holder.progressBase.setVisibility(View.VISIBLE);
                holder.rushOval.setVisibility(View.VISIBLE);
            }

            // The tag is recomputed from the count time on every bind. A count time of 2 or more
            // picks the countdown branch below; 1, 0 or a negative value picks the branch that
            // shows the rushing icon and the white status text.
            if (goodsBean.getCountTime() > 1) {
                goodsBean.setCountTag(10000003);

            } else {
                goodsBean.setCountTag(10000002);

            }

            if (goodsBean.getCountTag() == 10000001) {
                /**
                 * 已开始
                 */
                holder.progressBac3.setVisibility(View.GONE);

                holder.viewRight.setVisibility(View.VISIBLE);
                holder.viewMiddle.setVisibility(View.GONE);

                holder.countdownBase.setVisibility(View.GONE);

                holder.rushingIcon.setVisibility(View.GONE);
                holder.roundTag.setText(goodsBean.getRushRoundTag() + " 场");
                holder.roundIng.setVisibility(View.GONE);
                holder.roundBase.setVisibility(View.VISIBLE);

                holder.soldVolumeLayout.setVisibility(View.VISIBLE);

                holder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                holder.statusText.setText("去购买");
                holder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_big_title));
                holder.statusIcon.setVisibility(View.GONE);

            } else if (goodsBean.getCountTag() == 10000002) {
                /**
                 * 进行中
                 */
                holder.progressBac3.setVisibility(View.VISIBLE);

                holder.viewRight.setVisibility(View.GONE);
                holder.viewMiddle.setVisibility(View.GONE);

                holder.rushingIcon.setVisibility(View.VISIBLE);
                holder.roundIng.setVisibility(View.VISIBLE);
                holder.countdownBase.setVisibility(View.GONE);
                holder.roundBase.setVisibility(View.VISIBLE);

                holder.soldVolumeLayout.setVisibility(View.VISIBLE);

                holder.roundTag.setText(goodsBean.getRushRoundTag());

                holder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                holder.statusText.setText("现在抢");
                holder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_white));
                holder.statusIcon.setVisibility(View.VISIBLE);

            } else if (goodsBean.getCountTag() == 10000003) {
                /**
                 * 未开始-倒计时
                 */
                holder.progressBac3.setVisibility(View.GONE);

                holder.viewRight.setVisibility(View.GONE);
                holder.viewMiddle.setVisibility(View.VISIBLE);

                holder.roundTag.setText(goodsBean.getRushRoundTag());
                holder.rushingIcon.setVisibility(View.GONE);
                holder.roundIng.setVisibility(View.GONE);

                holder.soldVolumeLayout.setVisibility(View.GONE);

                // Only the countdown container is made visible here. The hour, minute and second
                // digits are written by refreshCountdowns, so they keep the holder's earlier text
                // until the next refresh pass.
                holder.countdownBase.setVisibility(View.VISIBLE);
                holder.countRemind.setText("距开始还有");

                holder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                holder.statusText.setText("即将开始");
                holder.roundBase.setVisibility(View.VISIBLE);
                holder.roundTag.setText(goodsBean.getRushRoundTag());

                holder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_rush_hour_price));
                holder.statusIcon.setVisibility(View.GONE);

            }

            /**
             * 商品图
             */
            ImageLoader.loadImage(appContext, goodsBean.getPic_url(), holder.goodsPic);

            /**
             * 商品标签1
             */
            if (goodsBean.getActivity_type().equals("3")) {
                // equals is called on getActivity_type(), so it must be non-null. Values other
                // than "3" and "2" hide the first tag icon.
                holder.goodsTag1.setVisibility(View.VISIBLE);
                Glide.with(appContext).load(R.drawable.icon_ju).into(holder.goodsTag1);
            } else if (goodsBean.getActivity_type().equals("2")) {
                holder.goodsTag1.setVisibility(View.VISIBLE);
                Glide.with(appContext).load(R.drawable.icon_qiang).into(holder.goodsTag1);
            } else {
                holder.goodsTag1.setVisibility(View.GONE);
            }

            /**
             * 商品名
             */
            holder.goodsName.setText(goodsBean.getName());

            /**
             * 商品标签2
             */
            if (goodsBean.getYijuhua() == null || goodsBean.getYijuhua().equals("") || goodsBean.getYijuhua().equals("null")) {
                holder.goodsTag2Layout.setVisibility(View.GONE);
            } else {
                // getHd_leixing() is read only when the yijuhua text is present, and must then be
                // non-null. A value other than "1", "2" or "3" hides the second tag even though
                // its text exists.
                if (goodsBean.getHd_leixing().equals("1")) {
                    holder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_time).into(holder.goodsTag2Icon);
                    holder.goodsTag2Text.setText(goodsBean.getYijuhua());

                } else if (goodsBean.getHd_leixing().equals("2")) {
                    holder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_cart).into(holder.goodsTag2Icon);
                    holder.goodsTag2Text.setText(goodsBean.getYijuhua());

                } else if (goodsBean.getHd_leixing().equals("3")) {
                    holder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_gift).into(holder.goodsTag2Icon);
                    holder.goodsTag2Text.setText(goodsBean.getYijuhua());

                } else {
                    holder.goodsTag2Layout.setVisibility(View.GONE);
                }
            }

            /**
             * 商品标签3
             */
            if (goodsBean.getSubstract() == null || goodsBean.getSubstract().equals("") ||
                    goodsBean.getSubstract().equals("null")) {
                holder.goodsTag3Layout.setVisibility(View.GONE);
            } else {
                // Same null, empty and "null" test as the round tag. Any other text is shown as
                // the third tag.
                holder.goodsTag3Layout.setVisibility(View.VISIBLE);
                holder.goodsTag3Text.setText(goodsBean.getSubstract());
            }

            /**
             * 价格
             */
            holder.goodsPrice.setText(NumberFormatter.formatNumber(goodsBean.getSale_price()));

            /**
             * 已售数量
             */
            holder.soldVolumeText.setText(NumberFormatter.formatNumber(goodsBean.getItem_sold_num()));

            //Item点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows the row if items move. It can be RecyclerView.NO_POSITION (-1)
                    // while the holder is being removed.
                    int position = viewHolder.getAdapterPosition();
                    clickListener.onItemClick(v, position);
                }
            });

        } else if (viewHolder instanceof FooterViewHolder) {

            ((FooterViewHolder) viewHolder).setStatus(FooterViewHolder.STATUS_COMPLETE, "");

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.getAdapterPosition();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. An empty list still gives a count of 1, so only the footer
        // is shown.
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        int type;
        headerCount = 1;
        // Only the last position, one past the goods, is the footer; headerCount is forced to 1
        // here. With 3 goods, getItemCount() is 4 and position 3 gives -2.
        if (position + headerCount == getItemCount()) {
            type = -2;
        } else {
            // Each goods row gets its own view type equal to its position. A goods holder is
            // therefore reused only for that same position, and type 0 or above always reaches the
            // goods branch of onCreateViewHolder.
            type = position;
            positionOffset = 0;
        }

        return type;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and rebinds all rows. rushHolders is emptied, so a holder whose old index
     * is past the new list's end is not read; each holder joins it again when it is bound.
     */
    public void setGoodsList(List<EveryRushGoodsBean> goodsList) {
        this.goodsList = goodsList;
        rushHolders.clear();
        notifyDataSetChanged();
    }

    /**
     * 刷新倒计时
     */
    public void refreshCountdowns() {

        // Any exception ends this pass quietly. The remaining holders are updated on a later call.
        try {

            for (int i = 0; i < rushHolders.size(); i++) {

                // Uses the goods index stored at the holder's last bind. Holders that have
                // scrolled off screen but are still in rushHolders are updated as well.
                String roundTag = goodsList.get(rushHolders.get(i).position).getRushRoundTag();

                if (roundTag != null && !roundTag.equals("") && !roundTag.equals("null")) {
                    // The count time is passed in seconds; bindCountdown splits it into hours,
                    // minutes and seconds.
                    bindCountdown(goodsList.get(rushHolders.get(i).position).getCountTime(),
                            rushHolders.get(i).hourLayout,
                            rushHolders.get(i).hourText,
                            rushHolders.get(i).minuteText,
                            rushHolders.get(i).secondText);
                }

            }

        } catch (Throwable e) {
        }

    }

    /**
     * Splits a span of seconds into digits via milliseconds. For 3725 s, countTime is 3,725,000
     * ms: hour is 3,725,000 / 3,600,000 = 1, min is 125,000 / 60,000 = 2, and second is 5,000 /
     * 1000 = 5.
     */
    private void bindCountdown(long seconds, LinearLayout hourLayout, TextView hourText, TextView minuteText, TextView secondText) {

        long countTime = 1000 * seconds;

        // Hours are not wrapped at 24. For example, 90,000 s gives 25 hours.
        int hour = (int) (countTime / (60 * 60 * 1000));
        int min = (int) ((countTime % (1000 * 60 * 60) / (1000 * 60)));
        int second = (int) ((countTime % (1000 * 60) / 1000));

        // Below one hour the hour group is hidden and only minutes and seconds show. For example,
        // 125 s gives hour 0, min 2 and second 5.
        if (hour == 0) {
            hourLayout.setVisibility(View.GONE);
        } else {
            hourLayout.setVisibility(View.VISIBLE);
        }
        hourText.setText(NumberFormatter.formatTimeUnit(hour));
        minuteText.setText(NumberFormatter.formatTimeUnit(min));
        secondText.setText(NumberFormatter.formatTimeUnit(second));

    }

    /**
     * Maps an adapter position to its bean. The footer position, getItemCount() - 1, is one past
     * the list's end and has no bean.
     */
    public EveryRushGoodsBean getGoods(int position) {
        return goodsList.get(position - positionOffset);
    }

    /**
     * Looks up each child view once, in field initializers. These run after super(itemView) has
     * set itemView, so every findViewById searches the inflated row.
     */
    class EveryRushViewHolder extends RecyclerView.ViewHolder {

        /**
         * Goods index from the last bind, read by refreshCountdowns.
         */
        private int position;
        /**
         * 轮次进度
         */
        RelativeLayout progressBase = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
        RelativeLayout rushOval = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
        View progressBac1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
        View progressBac2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
        View progressBac3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
        View viewLeft = itemView.findViewById(R.id.item_view_left);
        View viewMiddle = itemView.findViewById(R.id.item_view_middle);
        View viewRight = itemView.findViewById(R.id.item_view_right);
        LinearLayout roundBase = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
        ImageView rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
        TextView roundTag = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
        TextView roundIng = (TextView) itemView.findViewById(R.id.item_tv_round_ing);

        /**
         * 倒计时
         */
        LinearLayout countdownBase = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
        TextView countRemind = (TextView) itemView.findViewById(R.id.item_tv_count_remind);

        LinearLayout hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
        TextView hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
        LinearLayout minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
        TextView minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
        LinearLayout secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
        TextView secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);

        /**
         * 商品信息
         */
        ImageView goodsPic = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
        ImageView goodsTag1 = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
        TextView goodsName = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);

        LinearLayout goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
        ImageView goodsTag2Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
        TextView goodsTag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);

        LinearLayout goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
        TextView goodsTag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);

        TextView goodsPrice = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
        LinearLayout soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        TextView soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);

        LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
        TextView statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        ImageView statusIcon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

        public EveryRushViewHolder(View itemView) {
            super(itemView);
        }

        private void setPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Receives the clicked row view and its adapter position at click time. With positionOffset at
     * 0, that position can be passed straight to getGoods.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
