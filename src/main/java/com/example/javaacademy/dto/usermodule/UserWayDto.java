/*
 * Has neither a builder nor a no-argument constructor, so all three lists are fixed at
 * construction, in the order recent videos, project statuses, open modules.
 */
package com.example.javaacademy.dto.usermodule;

import com.example.javaacademy.dto.project.UserProjectStatusDto;
import com.example.javaacademy.dto.video.UserVideoStatusDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A user's progress: the last watched videos, each project's state and the open modules.
 */
@Data
@AllArgsConstructor
public class UserWayDto {
    private List<UserVideoStatusDto> lastFiveWatchedVideos;
    private List<UserProjectStatusDto> userProjectSteps;
    private List<UserModuleDtoShort> userModulesOpen;
}
