/*
 * Lists apps by data usage, each row showing the app name, icon, a readable byte amount and a
 * progress bar scaled against the row at position 0. updateData runs the incoming list through
 * AppUtil.getSortAppDataList with the flag, keeps the returned list, stores the flag and rebinds
 * all rows; flag 0 selects mobile bytes and any other value Wi-Fi bytes. onBindViewHolder reads
 * both the bound item and the position-0 item to size the bar. Tapping a row starts
 * AppDetailActivity with the app's package name under the "package" extra.
 */
package com.galrivia.internetinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.activity.AppDetailActivity;
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppDataRecyclerAdapter extends RecyclerView.Adapter<AppDataRecyclerAdapter.MyAdapter> {
    private List<InternetData> mData;
    /**
     * Static, so every instance of this class shares one mode and the latest updateData call
     * decides it for all of them.
     */
    private static int flag;
    private Context mContext;
    private PackageManager packageManager;

    public AppDataRecyclerAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        packageManager = mContext.getPackageManager();
    }

    public void updateData(List<InternetData> summaryInfoList, int flag) {
        // Row order is whatever getSortAppDataList returns for this flag, and the bar math below
        // treats whichever item lands at position 0 as the reference.
        mData = AppUtil.getSortAppDataList(summaryInfoList, flag);
        AppDataRecyclerAdapter.flag = flag;
        notifyDataSetChanged();
    }

    InternetData getItemInfoByPosition(int position) {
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
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_data_item_list, parent, false);
        return new MyAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        InternetData itemInfo = getItemInfoByPosition(position);
        holder.mAppName.setText(itemInfo.getName());


        if (flag == 0) {
            // The bar is the item's share of the position-0 item's usage in percent; a reference
            // of 0 or less skips the division and shows an empty bar. With 2,000 bytes at position
            // 0, an item with 500 bytes gets 500*100/2000 = 25.
            long mobileData = getItemInfoByPosition(0).getMobileData();
            if (mobileData > 0) {
                // Integer division rounds a small nonzero share down to 0, for example 15*100/2000
                // = 0, so such items are shown as 1 to keep any used data visible.
                if (itemInfo.getMobileData() > 0 && (int) (itemInfo.getMobileData() * 100 / getItemInfoByPosition(0).getMobileData()) == 0) {
                    holder.mProgress.setProgress(1);
                } else {
                    holder.mProgress.setProgress((int) (itemInfo.getMobileData() * 100 / getItemInfoByPosition(0).getMobileData()));
                }
            } else {
                holder.mProgress.setProgress(0);
            }

        } else {
            // Same scaling as the mobile branch, applied to Wi-Fi bytes and the Wi-Fi usage of
            // position 0.
            long wifiData = getItemInfoByPosition(0).getWifiData();
            if (wifiData > 0) {
                if (itemInfo.getWifiData() > 0 && (int) (itemInfo.getWifiData() * 100 / getItemInfoByPosition(0).getWifiData()) == 0) {
                    holder.mProgress.setProgress(1);
                } else {
                    holder.mProgress.setProgress((int) (itemInfo.getWifiData() * 100 / getItemInfoByPosition(0).getWifiData()));
                }

            } else {
                holder.mProgress.setProgress(0);
            }

        }
        if (flag == 0) {
            // The "%s" format only passes the readable string through with the default locale.
            holder.mData.setText(String.format(Locale.getDefault(), "%s", AppUtil.humanReadableByteCount(itemInfo.getMobileData())));
        } else {
            holder.mData.setText(String.format(Locale.getDefault(), "%s", AppUtil.humanReadableByteCount(itemInfo.getWifiData())));

        }

        // The icon is looked up from the package name each time a row is bound.
        holder.mAppIcon.setImageDrawable(AppUtil.getPackageIcon(mContext, itemInfo.getPackageName()));
        holder.setOnClickListener(itemInfo);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyAdapter extends RecyclerView.ViewHolder {
        TextView mAppName;
        TextView mData;
        ImageView mAppIcon;
        ProgressBar mProgress;

        public MyAdapter(View itemView) {
            super(itemView);
            mAppName = itemView.findViewById(R.id.app_name);
            mData = itemView.findViewById(R.id.app_usage);
            mAppIcon = itemView.findViewById(R.id.app_image);
            mProgress = itemView.findViewById(R.id.progressBar);
        }

        void setOnClickListener(final InternetData itemInfo) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AppDetailActivity.class);
                    // The package name is read straight from the mPackageName field and sent under
                    // the key "package".
                    intent.putExtra("package", itemInfo.mPackageName);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
