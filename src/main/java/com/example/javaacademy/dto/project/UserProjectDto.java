/*
 * Bundles a project's short info, the caller's step responses and a status string for
 * getProjectInfo.
 */
package com.example.javaacademy.dto.project;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserProjectDto {
    private ProjectInfoShortDto projectInfo;
    private List<UserProjectStepDtoRs> steps;
    private String projectStatus;
}
