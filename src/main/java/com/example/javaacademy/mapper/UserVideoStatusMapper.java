/*
 * Turns a stored watch status into its client form, flattening the linked video into a VideoDto.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.video.UserVideoStatusDto;
import com.example.javaacademy.dto.video.VideoDto;
import com.example.javaacademy.entity.video.UserVideoStatus;
import com.example.javaacademy.entity.video.Video;

import org.springframework.stereotype.Service;

@Service
public class UserVideoStatusMapper {
    public UserVideoStatusDto castToDto(UserVideoStatus userVideoStatus) {
        // The video comes from the status's eager DBRef; a status with no video throws
        // NullPointerException here. The video's lazy moduleInfo is never touched.
        Video video = userVideoStatus.getVideo();
        // The entity field group is renamed groupName; the watched flag and date are copied
        // unchanged.
        return UserVideoStatusDto.builder()
                .video(VideoDto.builder()
                        .id(video.getId())
                        .name(video.getName())
                        .russianName(video.getRussianName())
                        .description(video.getDescription())
                        .url(video.getUrl())
                        .order(video.getOrder())
                        .groupName(video.getGroup())
                        .build())
                .isWatched(userVideoStatus.getIsWatched())
                .watchedDate(userVideoStatus.getWatchedDate())
                .build();
    }
}
