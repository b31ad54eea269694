/*
 * Shows one row per day with the date and both mobile and Wi-Fi usage, each amount split into a
 * number text and a unit text. updateData replaces the list with the caller's list, stores an
 * index in a static field and rebinds every row. onCreateViewHolder inflates the daily row layout,
 * the holder caches its five text views, and onBindViewHolder fills them from the item at the
 * bound position. Tapping a row opens AppDataUsedActivity with that day's start and end timestamps
 * as the "start" and "end" extras.
 */
package com.galrivia.internetinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.activity.AppDataUsedActivity;
import com.galrivia.internetinfo.data.DailyUsedData;
import com.galrivia.internetinfo.util.AppUtil;
import com.galrivia.internetinfo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyDataRecyclerAdapter extends RecyclerView.Adapter<DailyDataRecyclerAdapter.MyAdapter> {
    private List<DailyUsedData> mData;
    /**
     * Static, so shared by all instances of this class; only updateData sets it, and it holds the
     * int default 0 until the first update.
     */
    private static int index;
    private Context mContext;
    private PackageManager packageManager;

    public DailyDataRecyclerAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        packageManager = mContext.getPackageManager();
    }

    public void updateData(List<DailyUsedData> dailyUsedDataList, int index) {
        // The caller's list is kept by reference, so changes the caller makes to it show on the
        // next rebind.
        mData = dailyUsedDataList;
        DailyDataRecyclerAdapter.index = index;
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
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_data_item_list, parent, false);
        return new MyAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        DailyUsedData itemInfo = getItemInfoByPosition(position);
        // The date text comes from the day's start timestamp.
        holder.mDate.setText(DateUtils.stampToDateYYMMDD(itemInfo.getStartTime()));
        // Each amount gets its own number and unit from its own byte count, so the mobile and
        // Wi-Fi columns are not forced onto one shared unit.
        holder.mMobileData.setText(AppUtil.getData(itemInfo.getMobileData()));
        holder.mWifiData.setText(AppUtil.getData(itemInfo.getWifiData()));
        holder.mMobileDataUnit.setText(AppUtil.getDataUnit(itemInfo.getMobileData()));
        holder.mWifiDataUnit.setText(AppUtil.getDataUnit(itemInfo.getWifiData()));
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
        TextView mWifiData;
        TextView mWifiDataUnit;

        public MyAdapter(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.date);
            mMobileData = itemView.findViewById(R.id.mobile_data);
            mMobileDataUnit = itemView.findViewById(R.id.mobile_data_unit);
            mWifiData = itemView.findViewById(R.id.wifi_data);
            mWifiDataUnit = itemView.findViewById(R.id.wifi_data_unit);
        }

        void setOnClickListener(final DailyUsedData itemInfo) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AppDataUsedActivity.class);
                    // The row's own start and end timestamps are sent, so the opened screen
                    // receives exactly the time range this row covers.
                    intent.putExtra("start", itemInfo.getStartTime());
                    intent.putExtra("end", itemInfo.getEndTime());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
