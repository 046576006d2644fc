/*
 * Binds a list of ActivityBean tasks to adapter_activity_item rows. Each row gets its picture
 * loaded with Glide, plus a title, task text and an optional reward line. The action button's
 * label depends on the task type and a stored today-sign-in flag, and a tap on it forwards the
 * row's position to the registered listener. Both setData and setListener must be called before
 * the list is shown or tapped.
 */
package com.lormetia.micha.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetia.micha.R;
import com.lormetia.micha.game.bean.ActivityBean;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.VideoHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null before the RecyclerView is given this adapter.
     */
    private List<ActivityBean> activityBeanList;
    private Context mContext;

    public ActivityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the reference and triggers no refresh, so the caller notifies the adapter itself
     * after calling this.
     */
    public void setData(List<ActivityBean> activityBeanList) {
        this.activityBeanList = activityBeanList;
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_activity_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        ActivityBean activityBean = activityBeanList.get(position);
        Glide.with(mContext).load(activityBean.getPicUrl()).into(holder.mImage);
        holder.mTitle.setText(activityBean.getTitle());
        holder.mSubTitle.setText(activityBean.getTaskDesc());

        // Rows are recycled, so the reward line is hidden first. Without this reset, a task with
        // no reward text would keep the reward shown by the row's previous task.
        holder.mRewardDesc.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(activityBean.getRewardDesc())) {
            holder.mRewardDesc.setVisibility(View.VISIBLE);
            holder.mRewardDesc.setText(activityBean.getRewardDesc());
        }

        // Type 6 is the sign-in task; show it as done once today's sign-in is stored
        if (activityBean.getType() == 6 && SharedPrefs_code_zhaohuan.getValue(mContext, "shareprefs_today_sign_status", false)) {
            holder.mGoComplete.setText("今日已签");
        } else {
            // Any other type, or type 6 with no stored flag (the lookup defaults to false), shows
            // the to-do label.
            holder.mGoComplete.setText("去完成");
        }
        holder.mGoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound. A listener must already be
                // set, or the tap dereferences null.
                listener.onViewClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activityBeanList.size();
    }


    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mTitle;
        public TextView mSubTitle;
        public TextView mRewardDesc;
        public TextView mGoComplete;


        public VideoHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);
            mSubTitle = view.findViewById(R.id.subtitle);
            mRewardDesc = view.findViewById(R.id.reward_desc);
            mGoComplete = view.findViewById(R.id.go_complete);
        }
    }

    public interface onViewClickListener {
        void onViewClick(int postion);
    }

    /**
     * Typed with ShopAdapter's listener interface, so the same kind of callback object serves both
     * the activity list and the shop list.
     */
    ShopAdapter.onViewClickListener listener;

    public void setListener(ShopAdapter.onViewClickListener listener) {
        this.listener = listener;
    }
}
