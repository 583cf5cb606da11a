/*
 * Administers project definitions under /api/v1/project. ADMIN callers create and update projects
 * and add or remove their steps, and MODERATOR or ADMIN callers list the possible step statuses.
 * The write operations delegate to ProjectService, and a ModuleNotExistsException there becomes a
 * 400 through ControllerExceptionHandler. The status list is built from the UserProjectStepStatus
 * enum without calling any service.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.project.ProjectInfoDto;
import com.example.javaacademy.dto.project.ProjectInfoStepDto;
import com.example.javaacademy.entity.project.UserProjectStepStatus;
import com.example.javaacademy.service.ProjectService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.security.AuthManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/project")
@Api(tags = "Проекты (АДМИН)")
@AllArgsConstructor
public class ProjectController {
    private static final Logger log = LoggerFactory.getLogger(ProjectController.class);
    private final ProjectService projectService;
    private final AuthManager authManager;

    @PostMapping
    @PreAuthorize("hasRole('ADMIN')")
    @ApiOperation("Создание проекта (АДМИН)")
    public void createProjectInfo(@RequestBody ProjectInfoDto projectInfoDto) throws ModuleNotExistsException {
        // POST creates and PUT at the same path updates, both taking a ProjectInfoDto body, so
        // only the HTTP method selects the operation.
        projectService.createProjectInfo(projectInfoDto);
    }

    @PutMapping
    @PreAuthorize("hasRole('ADMIN')")
    @ApiOperation("Изменение проекта (АДМИН)")
    public void updateProjectInfo(@RequestBody ProjectInfoDto projectInfoDto) throws ModuleNotExistsException {
        // The update declares the same ModuleNotExistsException as creation, so a missing module
        // gives the same 400 response.
        projectService.updateProjectInfo(projectInfoDto);
    }

    @PostMapping("/step")
    @PreAuthorize("hasRole('ADMIN')")
    @ApiOperation("Создание этапа в проекте (АДМИН)")
    public void createProjectInfoStep(@RequestBody ProjectInfoStepDto projectInfoStepDto) throws ModuleNotExistsException {
        // A step is created at /step from its own body type, ProjectInfoStepDto, separate from the
        // project itself.
        projectService.createProjectStep(projectInfoStepDto);
    }

    @DeleteMapping("/step")
    @PreAuthorize("hasRole('ADMIN')")
    @ApiOperation("Удаление этапа в проекте (АДМИН)")
    public void deleteProjectInfoStep(@RequestParam @NotBlank String moduleName,
                                      @RequestParam @NotBlank Integer step)
            throws ModuleNotExistsException {
        // A step is addressed by module name and step number given as query parameters. For
        // example, DELETE /api/v1/project/step?moduleName=X&step=2 passes ("X", 2) to
        // deleteProjectStep.
        projectService.deleteProjectStep(moduleName, step);
    }

    @GetMapping("/status-info")
    @PreAuthorize("hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Получение всех возможных статусов проекта (МОДЕРАТОР)")
    public List<UserProjectStepStatus> getProjectStatuses() {
        // values() yields the constants in declaration order, so the response lists every status
        // in the order the enum declares them.
        return List.of(UserProjectStepStatus.values());
    }
}
