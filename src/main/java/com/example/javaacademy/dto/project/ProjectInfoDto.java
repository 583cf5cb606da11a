/*
 * A project's module name, names, description and step list for display; the steps are the entity
 * type itself, not a separate DTO.
 */
package com.example.javaacademy.dto.project;

import com.example.javaacademy.entity.project.ProjectInfoStep;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProjectInfoDto {
    private String moduleName;
    private String name;
    private String russianName;
    private String description;
    private List<ProjectInfoStep> projectInfoSteps;
}
