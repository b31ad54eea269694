/*
 * Shows a per-day list of data usage, each row holding a date and one amount split into a number
 * text and a unit text, with a mode index choosing mobile or Wi-Fi bytes. The caller builds the
 * adapter with a starting index, then hands a new list and index to updateData, which swaps the
 * list and asks RecyclerView to rebind every row. onCreateViewHolder inflates the daily row
 * layout, the holder caches its three text views, and onBindViewHolder fills them from the item at
 * the bound position.
 */
package com.galrivia.internetinfo.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDailyUsedRecyclerAdapter extends RecyclerView.Adapter<AppDailyUsedRecyclerAdapter.MyAdapter> {
    private List<DailyUsedData> mData;
    /**
     * Mode selector read on every bind: 0 shows mobile bytes, any other value shows Wi-Fi bytes;
     * being static, it is shared by all instances of this class, so the latest constructor or
     * updateData call sets it for every one.
     */
    private static int index;
    private Context mContext;
    private PackageManager packageManager;

    public AppDailyUsedRecyclerAdapter(Context context, int index) {
        AppDailyUsedRecyclerAdapter.index = index;
        mData = new ArrayList<>();
        mContext = context;
        packageManager = mContext.getPackageManager();
    }

    public void updateData(List<DailyUsedData> dailyUsedDataList, int index) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // on the next rebind.
        mData = dailyUsedDataList;
        AppDailyUsedRecyclerAdapter.index = index;
        // A full rebind is used because no per-item change positions are known here.
        notifyDataSetChanged();
    }

    DailyUsedData getItemInfoByPosition(int position) {
        // Positions at or past the end give null; a negative position still reaches List.get and
        // throws.
        if (mData.size() > position) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_daily_data_item_list, parent, false);
        return new MyAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        DailyUsedData itemInfo = getItemInfoByPosition(position);
        holder.mDate.setText(DateUtils.stampToDateYYMMDD(itemInfo.getStartTime()));
        if (index == 0) {
            // Number and unit are both derived from the same byte count, so the two texts always
            // describe one value.
            holder.mMobileData.setText(AppUtil.getData(itemInfo.getMobileData()));
            holder.mMobileDataUnit.setText(AppUtil.getDataUnit(itemInfo.getMobileData()));
        } else {
            holder.mMobileData.setText(AppUtil.getData(itemInfo.getWifiData()));
            holder.mMobileDataUnit.setText(AppUtil.getDataUnit(itemInfo.getWifiData()));
        }
        Log.e("gucdxj", "index==" + index);
        holder.setOnClickListener(itemInfo);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyAdapter extends RecyclerView.ViewHolder {
        TextView mDate;
        TextView mMobileData;
        TextView mMobileDataUnit;

        public MyAdapter(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.date);
            mMobileData = itemView.findViewById(R.id.mobile_data);
            mMobileDataUnit = itemView.findViewById(R.id.mobile_data_unit);
        }

        void setOnClickListener(final DailyUsedData itemInfo) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
