// Stand-in for the results of the device's network statistics service: the buckets that
// ShadowNetworkStatsManager computed for one query, handed out in order.
package netstats;

import android.app.usage.NetworkStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@Implements(NetworkStats.class)
public class ShadowNetworkStats {
    private List<NetworkStats.Bucket> mBuckets;
    private int mNext;

    void setBuckets(List<NetworkStats.Bucket> buckets) {
        mBuckets = buckets;
    }

    @Implementation
    protected boolean hasNextBucket() {
        return mNext < mBuckets.size();
    }

    @Implementation
    protected boolean getNextBucket(NetworkStats.Bucket bucket) {
        if (!hasNextBucket()) {
            return false;
        }
        NetworkStats.Bucket next = mBuckets.get(mNext++);
        // Copies only the uid, the times and the byte counts, unlike NetworkStats, which also
        // fills packets, state and tag.
        for (String field : new String[] {"mUid", "mBeginTimeStamp", "mEndTimeStamp", "mRxBytes", "mTxBytes"}) {
            ReflectionHelpers.setField(bucket, field, (Object) ReflectionHelpers.getField(next, field));
        }
        return true;
    }

    @Implementation
    protected void close() {
    }
}
