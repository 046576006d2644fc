/*
 * Shows a list of GoodsBean items in adapter_shop_item rows. Each row has two Glide images, the
 * item picture and a small card image, plus the card name, card count and goods name. Tapping
 * anywhere on a row reports its position to the registered listener. Data and listener are set
 * separately, and both must be present before the list binds or a row is clicked.
 */
package com.lormetia.micha.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetia.micha.R;
import com.lormetia.micha.game.bean.GoodsBean;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.VideoHolder> {

    private List<GoodsBean> shopBeanList;
    private Context mContext;

    public ShopAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list without copying it or refreshing the view, so call
     * notifyDataSetChanged afterward.
     */
    public void setData(List<GoodsBean> shopBeanList) {
        this.shopBeanList = shopBeanList;
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        GoodsBean shopBean = shopBeanList.get(position);
        // pic fills the row's main image and smallImageUrl the card image beside the card name.
        Glide.with(mContext).load(shopBean.getPic()).into(holder.mImage);
        Glide.with(mContext).load(shopBean.getSmallImageUrl()).into(holder.mCardImg);
        holder.mCardName.setText(shopBean.getCardName());
        // cardNum is a String, so setText shows it as text rather than treating it as a string
        // resource id.
        holder.mNum.setText(shopBean.getCardNum());
        holder.mTitle.setText(shopBean.getGoodsName());

        // The whole row is the click target, and the position sent is the one this row was bound
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return shopBeanList.size();
    }


    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public ImageView mCardImg;
        public TextView mTitle;
        public TextView mCardName;
        public TextView mNum;
        public TextView mGoCall;
        public int mPosition;

        public VideoHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);
            mCardName = view.findViewById(R.id.card_name);
            mNum = view.findViewById(R.id.num);
            mGoCall = view.findViewById(R.id.go_call);
            mCardImg = view.findViewById(R.id.card_img);
            // Stores the holder as the row's tag, so code that has only the row View can get its
            // holder back through getTag.
            view.setTag(this);
        }
    }

    public interface onViewClickListener {
        void onViewClick(int postion);
    }

    onViewClickListener listener;

    public void setListener(onViewClickListener listener) {
        this.listener = listener;
    }
}
