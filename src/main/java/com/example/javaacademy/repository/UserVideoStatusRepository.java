/*
 * Watch statuses by user: one for a single video, a batch for a list of videos in one query, or
 * the latest watched ones.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.UserVideoStatus;
import com.example.javaacademy.entity.video.Video;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface UserVideoStatusRepository extends MongoRepository<UserVideoStatus, BigInteger> {
    Optional<UserVideoStatus> findFirstByUserAndVideo(User user, Video video);

    List<UserVideoStatus> findAllByUserAndVideoIn(User user, List<Video> videos);

    /**
     * At most five rows, newest watchedDate first, with the higher id winning a tie.
     */
    List<UserVideoStatus> findFirst5ByUserAndIsWatchedOrderByWatchedDateDescIdDesc(User user, Boolean isWatched);
}
