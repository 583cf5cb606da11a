/*
 * Turns an incoming step into a ProjectInfoStep with the same step number, description,
 * requirements and hints. moduleName is not copied, because steps are stored inside their project
 * rather than pointing at a module.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.project.ProjectInfoStepDto;
import com.example.javaacademy.entity.project.ProjectInfoStep;

import org.springframework.stereotype.Service;

@Service
public class ProjectInfoStepMapper {
    public ProjectInfoStep castToEntity(ProjectInfoStepDto projectInfoStepDto) {
        return ProjectInfoStep.builder()
                .step(projectInfoStepDto.getStep())
                .description(projectInfoStepDto.getDescription())
                .requirements(projectInfoStepDto.getRequirements())
                .hints(projectInfoStepDto.getHints())
                .build();
    }
}
