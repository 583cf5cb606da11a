/*
 * Serves REST endpoints under /api/v1/user-project where a logged-in user reads their project for
 * a module, lists or fetches its steps and submits a git URL for a step, and where moderators or
 * admins check a submission. Each user-facing handler first turns the Authorization header into a
 * User through AuthManager, then passes that User and the request data to UserProjectService, so
 * the service gets a resolved user and not the raw token. The check endpoint reads no header and
 * only forwards its body. Beyond the two injected collaborators, the controller holds no state.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.project.TeachCheckDto;
import com.example.javaacademy.dto.project.UserProjectDto;
import com.example.javaacademy.dto.project.UserProjectStepDtoRq;
import com.example.javaacademy.dto.project.UserProjectStepDtoRs;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.service.UserProjectService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.StepNotExistsException;
import com.example.javaacademy.service.security.AuthManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/user-project")
@Api(tags = "Проекты пользователя")
public class UserProjectController {
    private static final Logger log = LoggerFactory.getLogger(UserProjectController.class);
    private final UserProjectService userProjectService;
    /**
     * Resolves the raw Authorization header value to a User; the four user-facing handlers call it
     * before touching the service.
     */
    private final AuthManager authManager;

    /**
     * Returns the whole project view for the caller and module; a ModuleNotExistsException from
     * the service propagates out of the handler unchanged.
     */
    @GetMapping
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Получение проекта (Пользователь)")
    public UserProjectDto getProjectInfo(@RequestParam @NotBlank String moduleName, @RequestHeader("Authorization") String token) throws ModuleNotExistsException {
        User user = authManager.getUserFromJwt(token);

        return userProjectService.getUserProjectInfoDto(user, moduleName);
    }

    /**
     * Picks one step by the number in the path together with the module query parameter, leaving
     * the lookup of that step to the service.
     */
    @GetMapping("/step/{stepNumber}")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Получение этапа проекта (Пользователь)")
    public UserProjectStepDtoRs getProjectInfoStep(@RequestParam @NotBlank String moduleName, @PathVariable @NotBlank Integer stepNumber, @RequestHeader("Authorization") String token) throws ModuleNotExistsException {
        User user = authManager.getUserFromJwt(token);

        return userProjectService.getProjectStep(user, moduleName, stepNumber);
    }

    /**
     * Same access rule as the single-step handler, but returns every step of the caller's project
     * for the module.
     */
    @GetMapping("/step")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Получение этапов проекта (Пользователь)")
    public List<UserProjectStepDtoRs> getProjectInfoSteps(@RequestParam @NotBlank String moduleName, @RequestHeader("Authorization") String token) throws ModuleNotExistsException {
        User user = authManager.getUserFromJwt(token);

        return userProjectService.getProjectSteps(user, moduleName);
    }

    /**
     * The submitting user comes from the token, not the body, so the body only names module, step
     * number and git URL.
     */
    @PostMapping("/user-step")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Создание решения проекта пользователем (Пользователь)")
    public void createProject(@RequestBody UserProjectStepDtoRq userProjectStepDtoRq, @RequestHeader("Authorization") String token) throws ModuleNotExistsException {
        User user = authManager.getUserFromJwt(token);

        userProjectService.createUserProjectStepResult(user, userProjectStepDtoRq);
    }

    /**
     * Restricted to moderators and admins; because no Authorization header is read, the service
     * receives only the body and not the identity of the checker.
     */
    @PostMapping("/check-step")
    @PreAuthorize("hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Проверка решения проекта пользователя (МОДЕРАТОР)")
    public void checkProjectStep(@RequestBody TeachCheckDto teachCheckDto) throws ModuleNotExistsException, StepNotExistsException {
        userProjectService.checkUserProjectStep(teachCheckDto);
    }

    /**
     * Constructor injection supplies both final collaborators, which is why the fields can be
     * final.
     */
    public UserProjectController(final UserProjectService userProjectService, final AuthManager authManager) {
        this.userProjectService = userProjectService;
        this.authManager = authManager;
    }
}
