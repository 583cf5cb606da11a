/*
 * One named group of a module's videos, with a flag for whether all of them are watched.
 */
package com.example.javaacademy.dto.video;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UserVideoGroupDto {
    private Boolean isAllWatched;
    private String groupName;
    /**
     * Starts empty because the constructor does not take it; callers add the group's videos
     * afterwards.
     */
    private List<UserVideoStatusDto> videos = new ArrayList<>();

    public UserVideoGroupDto(Boolean isAllWatched, String groupName) {
        this.isAllWatched = isAllWatched;
        this.groupName = groupName;
    }
}
