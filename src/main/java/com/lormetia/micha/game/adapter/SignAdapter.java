/*
 * Draws the seven-day sign-in strip. Each SignBean supplies an icon and a name, and a separate
 * SignStatusBean decides, day by day, whether a row gets its signed or unsigned background.
 * setData, setSignBean and setListener each just store a reference and none refreshes the list.
 * All three must be called before binding, and the caller notifies the adapter. Tapping a row's
 * rl_sign area reports its position to the listener.
 */
package com.lormetia.micha.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetia.micha.R;
import com.lormetia.micha.game.bean.SignBean;
import com.lormetia.micha.game.bean.SignStatusBean;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.VideoHolder> {

    /**
     * Its size is the row count, so it must be non-null before the RecyclerView calls
     * getItemCount.
     */
    private List<SignBean> signBeanList;
    private Context mContext;

    public SignAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SignBean> signBeanList) {
        this.signBeanList = signBeanList;
    }

    /**
     * Must be set before the first bind, since rows at positions 0 to 6 read a day flag from it,
     * and a null value fails there.
     */
    public void setSignBean(SignStatusBean signStatusBean) {
        this.signStatusBean = signStatusBean;
    }

    private SignStatusBean signStatusBean;

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sign_item, parent, false);
        return new VideoHolder(view);
    }


    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        SignBean signBean = signBeanList.get(position);
        Glide.with(mContext).load(signBean.getPicUrl()).into(holder.mImage);
        holder.mName.setText(signBean.getName());
        // Each of the seven days has its own signed / unsigned background
        if(position==0){
            if (signStatusBean.isDay1()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.first_day_select));

            } else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_first_bg));
            }
        }else if(position==1){
            if (signStatusBean.isDay2()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.second_day_select));
            } else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_second_bg));

            }
        }else if(position==2){
            if (signStatusBean.isDay3()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.third_day_select));
            } else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_third_bg));
            }
        }else if(position==3){
            if (signStatusBean.isDay4()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.fourth_day_select));
            }else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_fourth_bg));
            }
        }else if(position==4){
            if (signStatusBean.isDay5()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.fifth_day_select));
            }else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_fifth_bg));
            }
        }else if(position==5){
            if (signStatusBean.isDay6()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sixth_day_select));
            }else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_sixth_bg));
            }
        }else if(position==6){
            if (signStatusBean.isDay7()) {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.seventh_day_select));
            }else {
                holder.mSignImgBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sign_seventh_bg));
            }
        }
        // Only the rl_sign layout takes the tap, not the whole item view, and the position sent is
        // the one captured at bind time.
        holder.RlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return signBeanList.size();
    }


    /**
     * Looks up the four views once per inflated row, so each rebind reuses them instead of
     * searching the layout again.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mName;
        public ImageView mSignImgBg;
        public RelativeLayout RlSign;
        public int mPosition;

        public VideoHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.icon_image);
            mName = view.findViewById(R.id.name);
            mSignImgBg = view.findViewById(R.id.sign_img_bg);
            RlSign = view.findViewById(R.id.rl_sign);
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
