/*
 * Tracks which videos of a module each user has watched. createUserVideoForModule makes an
 * unwatched status for every video of a module. videoWatched finds a video by name and flips the
 * user's status to watched with a timestamp. The status can then be read back as a rounded
 * percentage, with the arithmetic in VideoUtils, or as the newest watched entries converted by
 * UserVideoStatusMapper. videoWatched needs a status made beforehand by createUserVideoForModule,
 * or it throws.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.video.UserVideoStatusDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.UserVideoStatus;
import com.example.javaacademy.entity.video.Video;
import com.example.javaacademy.mapper.UserVideoStatusMapper;
import com.example.javaacademy.repository.UserVideoStatusRepository;
import com.example.javaacademy.repository.VideoRepository;
import com.example.javaacademy.service.exceptions.VideoNotExistsException;
import com.example.javaacademy.util.VideoUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class VideoService {
    private final VideoRepository videoRepository;
    private final UserVideoStatusRepository userVideoStatusRepository;
    private final UserVideoStatusMapper userVideoStatusMapper;

    /**
     * One unwatched status for each video of the module, saved.
     */
    public Set<UserVideoStatus> createUserVideoForModule(User user, ModuleInfo moduleInfo) {
        // A module without videos gives an empty list, so saveAll stores nothing and an empty set
        // is returned.
        List<UserVideoStatus> statuses = videoRepository.findAllByModuleInfo(moduleInfo).stream()
                .map(video -> UserVideoStatus.builder()
                        .user(user)
                        .video(video)
                        .isWatched(false)
                        .build())
                .toList();
        // Returns the instances saveAll hands back, not the built ones, and the HashSet keeps only
        // one of any entries that compare equal.
        return new HashSet<>(userVideoStatusRepository.saveAll(statuses));
    }

    public void videoWatched(User user, String videoName) throws VideoNotExistsException {
        Video video = videoRepository.findFirstByName(videoName)
                .orElseThrow(() -> new VideoNotExistsException("Видео " + videoName + " не существует"));
        // Both lookups throw the same exception type, so only the message tells an unknown video
        // from one the user holds no status for.
        UserVideoStatus userVideoStatus = userVideoStatusRepository.findFirstByUserAndVideo(user, video)
                .orElseThrow(() -> new VideoNotExistsException("Видео " + videoName + " нет у пользователя"));
        userVideoStatus.setIsWatched(true);
        // Marking an already watched video again moves its watchedDate to now, which changes its
        // place in getLastFiveWatchedVideos.
        userVideoStatus.setWatchedDate(LocalDateTime.now());
        userVideoStatusRepository.save(userVideoStatus);
    }

    public BigDecimal getPercentageWatchedVideos(User user, ModuleInfo moduleInfo) {
        List<Video> videos = videoRepository.findAllByModuleInfo(moduleInfo);
        // The percentage is taken over the user's statuses, not over the videos: a module with 4
        // videos where the user holds 2 statuses, 1 of them watched, gives 50.
        return VideoUtils.getPercentageWatchedVideos(
                new HashSet<>(userVideoStatusRepository.findAllByUserAndVideoIn(user, videos)));
    }

    /**
     * Newest first; of two watched in the same millisecond, the later created.
     */
    public List<UserVideoStatusDto> getLastFiveWatchedVideos(User user) {
        // The query is derived from the method name and returns at most five rows, all with
        // isWatched true; with fewer watched videos the list is shorter.
        return userVideoStatusRepository.findFirst5ByUserAndIsWatchedOrderByWatchedDateDescIdDesc(user, true).stream()
                .map(userVideoStatusMapper::castToDto)
                .toList();
    }
}
