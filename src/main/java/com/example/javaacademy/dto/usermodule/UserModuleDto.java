/*
 * A module with its videos grouped, plus progress as a preformatted string rather than a number.
 */
package com.example.javaacademy.dto.usermodule;

import com.example.javaacademy.dto.video.UserVideoGroupDto;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserModuleDto {
    private String name;
    private String russianName;
    private List<UserVideoGroupDto> videosGroup;
    private String percentage;
}
