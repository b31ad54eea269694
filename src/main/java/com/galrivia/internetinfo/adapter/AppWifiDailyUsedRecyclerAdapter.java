/*
 * Shows a per-day list of Wi-Fi usage, each row with a date and the Wi-Fi byte count split into a
 * number text and a unit text. It inflates the same daily row layout as the mixed mobile/Wi-Fi
 * list, so the Wi-Fi values go into views whose ids name mobile data. updateData swaps in the
 * caller's list and an index, then rebinds every row; binding always reads Wi-Fi bytes whatever
 * the index holds. The index is static and so shared by all instances of this class.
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

public class AppWifiDailyUsedRecyclerAdapter extends RecyclerView.Adapter<AppWifiDailyUsedRecyclerAdapter.MyAdapter> {
    private List<DailyUsedData> mData;
    private static int index;
    private Context mContext;
    private PackageManager packageManager;

    public AppWifiDailyUsedRecyclerAdapter(Context context, int index) {
        AppWifiDailyUsedRecyclerAdapter.index = index;
        mData = new ArrayList<>();
        mContext = context;
        packageManager = mContext.getPackageManager();
    }

    public void updateData(List<DailyUsedData> dailyUsedDataList, int index) {
        // The caller's list is kept by reference, so changes the caller makes to it show on the
        // next rebind.
        mData = dailyUsedDataList;
        AppWifiDailyUsedRecyclerAdapter.index = index;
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
        // The date text comes from the row's start timestamp.
        holder.mDate.setText(DateUtils.stampToDateYYMMDD(itemInfo.getStartTime()));
        // Number and unit are derived from the same Wi-Fi byte count, so the two texts describe
        // one value.
        holder.mMobileData.setText(AppUtil.getData(itemInfo.getWifiData()));
        holder.mMobileDataUnit.setText(AppUtil.getDataUnit(itemInfo.getWifiData()));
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
