/*
 * Computes the rounded share of watched entries in a set of video statuses.
 */
package com.example.javaacademy.util;

import com.example.javaacademy.entity.video.UserVideoStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;

public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * The share of watched videos in whole percent; 0 when there are no videos.
     */
    public static BigDecimal getPercentageWatchedVideos(Set<UserVideoStatus> videoStatuses) {
        if (videoStatuses.isEmpty()) {
            return BigDecimal.ZERO;
        }
        long watched = videoStatuses.stream().filter(UserVideoStatus::getIsWatched).count();
        // Multiplying before dividing keeps whole percent: 2 of 3 gives 200/3 = 66.67, which
        // HALF_UP rounds to 67, and 1 of 3 gives 33. The empty check above keeps the divisor from
        // being zero.
        return BigDecimal.valueOf(watched * 100)
                .divide(BigDecimal.valueOf(videoStatuses.size()), 0, RoundingMode.HALF_UP);
    }
}
