/*
 * ProjectInfoStepMapper copies everything but moduleName into a ProjectInfoStep, leaving
 * moduleName to pick the project.
 */
package com.example.javaacademy.dto.project;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A step to add to the project of the named module.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProjectInfoStepDto {
    private String moduleName;
    private Integer step;
    private String description;
    private List<String> requirements;
    private List<String> hints;
}
