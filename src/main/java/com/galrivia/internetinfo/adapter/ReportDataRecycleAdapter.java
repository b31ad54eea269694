/*
 * Shows a list of apps with name, icon, readable usage and a progress bar scaled against the row
 * at position 0, using mobile bytes when the flag is 0 and Wi-Fi bytes otherwise. updateData
 * stores the flag, takes the caller's list in the order given and rebinds every row, so the caller
 * decides which item sits at position 0 and is the bar reference. The flag is an instance field,
 * so each adapter of this class keeps its own mode. It inflates the same row layout and view ids
 * as AppDataRecyclerAdapter.
 */
package com.galrivia.internetinfo.adapter;

import android.content.Context;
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
import com.galrivia.internetinfo.data.InternetData;
import com.galrivia.internetinfo.util.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ReportDataRecycleAdapter extends RecyclerView.Adapter<ReportDataRecycleAdapter.MyAdapter> {
    private ArrayList<InternetData> mData;
    private int flag;
    private Context mContext;
    private PackageManager packageManager;

    public ReportDataRecycleAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        packageManager = mContext.getPackageManager();


    }

    public void updateData(ArrayList<InternetData> summaryInfoList, int flag) {
        this.flag = flag;
        // No sorting happens here, and the list is kept by reference, so the caller's order and
        // later changes show on the next rebind.
        mData = summaryInfoList;
        // A full rebind is used because no per-item change positions are known here.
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
            // The bar is the item's share of the position-0 item's mobile usage in percent; a
            // reference of 0 or less skips the division and shows an empty bar. With 4,000 bytes
            // at position 0, an item with 1,000 bytes gets 1000*100/4000 = 25.
            long mobileData = getItemInfoByPosition(0).getMobileData();
            if (mobileData > 0) {
                // Integer division rounds a small nonzero share down to 0, for example 30*100/4000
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
                }


            });
        }
    }

}
