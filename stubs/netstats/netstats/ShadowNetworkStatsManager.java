// Stand-in for the device's network statistics service, which Robolectric lacks: it answers
// NetworkStatsManager's queries from the traffic that record() was given. Call install() before a
// screen first asks for Context.NETWORK_STATS_SERVICE.
package netstats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    /** Each record: network type, uid, start, end, received bytes, sent bytes. */
    private static final List<long[]> RECORDS = new ArrayList<>();

    /** Publishes the service with no traffic recorded. */
    public static void install() {
        RECORDS.clear();
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
    }

    /** Records traffic of one app uid on a network (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE). */
    public static void record(int networkType, int uid, long start, long end, long rxBytes, long txBytes) {
        RECORDS.add(new long[] {networkType, uid, start, end, rxBytes, txBytes});
    }

    /** The records of the network whose start lies in the range, and of the uid unless it is null. */
    private static List<long[]> select(int networkType, Integer uid, long startTime, long endTime) {
        List<long[]> found = new ArrayList<>();
        for (long[] r : RECORDS) {
            if (r[0] == networkType && (uid == null || r[1] == uid) && r[2] >= startTime && r[2] <= endTime) {
                found.add(r);
            }
        }
        return found;
    }

    private static NetworkStats.Bucket bucket(long uid, long start, long end, long rx, long tx) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        ReflectionHelpers.setField(bucket, "mUid", (int) uid);
        ReflectionHelpers.setField(bucket, "mBeginTimeStamp", start);
        ReflectionHelpers.setField(bucket, "mEndTimeStamp", end);
        ReflectionHelpers.setField(bucket, "mRxBytes", rx);
        ReflectionHelpers.setField(bucket, "mTxBytes", tx);
        return bucket;
    }

    private static NetworkStats stats(List<NetworkStats.Bucket> buckets) {
        NetworkStats stats = Shadow.newInstanceOf(NetworkStats.class);
        ((ShadowNetworkStats) Shadow.extract(stats)).setBuckets(buckets);
        return stats;
    }

    /** The device's whole traffic on the network over the range, as one bucket. */
    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        long rx = 0;
        long tx = 0;
        for (long[] r : select(networkType, null, startTime, endTime)) {
            rx += r[4];
            tx += r[5];
        }
        return bucket(-1, startTime, endTime, rx, tx);
    }

    /** One bucket per uid with its traffic on the network over the range. */
    @Implementation
    protected NetworkStats querySummary(int networkType, String subscriberId, long startTime, long endTime) {
        Map<Long, long[]> perUid = new LinkedHashMap<>();
        for (long[] r : select(networkType, null, startTime, endTime)) {
            long[] bytes = perUid.computeIfAbsent(r[1], k -> new long[2]);
            bytes[0] += r[4];
            bytes[1] += r[5];
        }
        List<NetworkStats.Bucket> buckets = new ArrayList<>();
        for (Map.Entry<Long, long[]> e : perUid.entrySet()) {
            buckets.add(bucket(e.getKey(), startTime, endTime, e.getValue()[0], e.getValue()[1]));
        }
        return stats(buckets);
    }

    /** The uid's traffic on the network over the range, a bucket per record. */
    @Implementation
    protected NetworkStats queryDetailsForUid(int networkType, String subscriberId, long startTime, long endTime, int uid) {
        List<NetworkStats.Bucket> buckets = new ArrayList<>();
        for (long[] r : select(networkType, uid, startTime, endTime)) {
            buckets.add(bucket(r[1], r[2], r[3], r[4], r[5]));
        }
        return stats(buckets);
    }
}
