/*
 * Converts project descriptions between ProjectInfo and its full and short DTOs. Toward the
 * entity, the owning module is fetched through ModuleInfoService by the DTO's module name, and
 * that lookup can throw ModuleNotExistsException. Toward the DTOs, the module is read from the
 * ModuleInfo already held by the entity.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.project.ProjectInfoDto;
import com.example.javaacademy.dto.project.ProjectInfoShortDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfo;
import com.example.javaacademy.service.ModuleInfoService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ProjectInfoMapper {
    private final ModuleInfoService moduleInfoService;

    public ProjectInfo castToEntity(ProjectInfoDto projectInfoDto) throws ModuleNotExistsException {
        // The lookup runs first, so an unknown module name aborts before any entity is built.
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(projectInfoDto.getModuleName());

        return ProjectInfo.builder()
                .moduleInfo(moduleInfo)
                .steps(projectInfoDto.getProjectInfoSteps())
                .name(projectInfoDto.getName())
                .russianName(projectInfoDto.getRussianName())
                .description(projectInfoDto.getDescription())
                .build();
    }

    /**
     * The short form omits the steps and puts the module's Russian name under moduleName, whereas
     * castToDto puts the plain name there, so the two moduleName values are not interchangeable.
     */
    public ProjectInfoShortDto castToShortDto(ProjectInfo projectInfo) {
        return ProjectInfoShortDto.builder()
                .description(projectInfo.getDescription())
                .moduleName(projectInfo.getModuleInfo().getModule().getRussianName())
                .russianName(projectInfo.getRussianName())
                .name(projectInfo.getName())
                .build();
    }

    /**
     * moduleName here is the module's plain name, the same value castToEntity passes to
     * getModuleInfo, so a DTO produced here can be mapped back.
     */
    public ProjectInfoDto castToDto(ProjectInfo projectInfo) {
        return ProjectInfoDto.builder()
                .moduleName(projectInfo.getModuleInfo().getModule().getName())
                .name(projectInfo.getName())
                .russianName(projectInfo.getRussianName())
                .description(projectInfo.getDescription())
                .projectInfoSteps(projectInfo.getSteps())
                .build();
    }
}
