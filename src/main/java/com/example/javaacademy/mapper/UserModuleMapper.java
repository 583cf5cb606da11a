/*
 * Converts a user's progress in one module between UserModule and its DTOs. The short form adds
 * the watched percentage supplied by the caller and the user's project info from
 * UserProjectService. The full form sorts the module's video statuses by video order, groups them
 * by group name in first-seen order and marks each group as fully watched or not.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.usermodule.UserModuleDto;
import com.example.javaacademy.dto.usermodule.UserModuleDtoShort;
import com.example.javaacademy.dto.video.UserVideoGroupDto;
import com.example.javaacademy.dto.video.UserVideoStatusDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.module.UserModule;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.service.ModuleInfoService;
import com.example.javaacademy.service.UserProjectService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.util.VideoUtils;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class UserModuleMapper {
    private final ModuleInfoService moduleInfoService;
    private final UserVideoStatusMapper userVideoStatusMapper;
    @Lazy
    @Autowired
    private UserProjectService userProjectService;

    /**
     * Resolves the module by the DTO's name, which throws ModuleNotExistsException if it is
     * unknown; of the DTO's other fields, only isOpen is used.
     */
    public UserModule castToEntity(UserModuleDtoShort userModuleDtoShort, User user) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(userModuleDtoShort.getName());

        return UserModule.builder()
                .module(moduleInfo)
                .isOpen(userModuleDtoShort.getIsOpen())
                .user(user)
                .build();
    }

    /**
     * percentageWatchedVideos must be non-null, and toPlainString avoids exponent notation, so for
     * example 1E+1 is rendered as "10%" rather than "1E+1%".
     */
    public UserModuleDtoShort castToDtoShort(UserModule userModule, BigDecimal percentageWatchedVideos) {

        return UserModuleDtoShort.builder()
                .username(userModule.getUser().getUsername())
                .isOpen(userModule.getIsOpen())
                .name(userModule.getModule().getModule().getName())
                .russianName(userModule.getModule().getModule().getRussianName())
                .percentage(percentageWatchedVideos.toPlainString() + "%")
                .position(userModule.getModule().getPosition())
                .userProject(userProjectService.getUserProjectInfoDto(userModule.getUser(), userModule.getModule()))
                .build();
    }

    public UserModuleDto castToDtoFull(UserModule userModule) {
        // Sorting by video order before grouping fixes both the order of videos inside each group
        // and the order of the groups, because a group is created when its first video is met.
        List<UserVideoStatusDto> videosDto = userModule.getVideoStatusSet().stream()
                .sorted(Comparator.comparing(a -> a.getVideo().getOrder()))
                .map(userVideoStatusMapper::castToDto)
                .toList();

        // LinkedHashMap keeps groups in insertion order; for example, sorted videos A1, B1, A2
        // give group A holding A1 and A2, followed by group B holding B1.
        Map<String, UserVideoGroupDto> groupedVideos = new LinkedHashMap<>();
        videosDto.forEach(e -> {
            // getOrDefault returns the existing group or a new one with isAllWatched false, and
            // the put that follows stores the new group or replaces an existing one with itself.
            UserVideoGroupDto videoGroupDto = groupedVideos.getOrDefault(e.getVideo().getGroupName(),
                    new UserVideoGroupDto(false, e.getVideo().getGroupName()));
            videoGroupDto.getVideos().add(e);
            groupedVideos.put(e.getVideo().getGroupName(), videoGroupDto);
        });

        // peek sets each group's flag as a side effect while the list is collected; every group
        // here has at least one video, so allMatch is decided by real statuses.
        List<UserVideoGroupDto> groupDtoList = groupedVideos.values().stream()
                .peek(group -> group.setIsAllWatched(group.getVideos().stream()
                        .allMatch(UserVideoStatusDto::getIsWatched)))
                .toList();


        // Unlike castToDtoShort, the percentage comes from the module's own video statuses and
        // gets no "%" suffix.
        return UserModuleDto.builder()
                .name(userModule.getModule().getModule().getName())
                .russianName(userModule.getModule().getModule().getRussianName())
                .videosGroup(groupDtoList)
                .percentage(VideoUtils.getPercentageWatchedVideos(userModule.getVideoStatusSet()).toString())
                .build();
    }
}
