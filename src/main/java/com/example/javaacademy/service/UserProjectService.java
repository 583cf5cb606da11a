/*
 * Manages each user's progress through the steps of a module's project. Progress is stored as one
 * UserProjectStep row per user, module and step. createNewProjectForUser seeds those rows as OPEN
 * with only the first step unlocked. A student's submission then stores a git URL and moves the
 * step to WAIT_CHECK, and a teacher's check sets the new status, appends comments and notifies the
 * student. The read methods resolve the module by name, fetch the rows and either map them to DTOs
 * sorted by step or summarise the project as OPEN, IN_WORK or ACCEPT.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.project.TeachCheckDto;
import com.example.javaacademy.dto.project.UserProjectDto;
import com.example.javaacademy.dto.project.UserProjectStatusDto;
import com.example.javaacademy.dto.project.UserProjectStepDtoRq;
import com.example.javaacademy.dto.project.UserProjectStepDtoRs;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfoStep;
import com.example.javaacademy.entity.project.TeacherComment;
import com.example.javaacademy.entity.project.UserProjectStatus;
import com.example.javaacademy.entity.project.UserProjectStep;
import com.example.javaacademy.entity.project.UserProjectStepStatus;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.mapper.ProjectInfoMapper;
import com.example.javaacademy.mapper.UserProjectStepMapper;
import com.example.javaacademy.repository.UserProjectStepRepository;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.StepNotExistsException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
public class UserProjectService {

    /**
     * Field-injected as a lazy proxy, so it is left out of the Lombok constructor, which takes
     * only the final fields below, and the real bean is resolved on first call.
     */
    @Lazy
    @Autowired
    private ModuleInfoService moduleInfoService;

    private final UserProjectStepRepository userProjectStepRepository;
    private final NotificationService notificationService;
    private final UserService userService;
    private final ProjectInfoMapper projectInfoMapper;
    private final UserProjectStepMapper userProjectStepMapper;

    /**
     * Throws NoSuchElementException from the bare orElseThrow when the user has no row for that
     * module and step number; an unknown module name fails earlier with ModuleNotExistsException.
     */
    public UserProjectStep getUserProjectStep(User user, String moduleName, Integer step) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
        ProjectInfoStep infoStep = new ProjectInfoStep(step);
        return userProjectStepRepository
                .findFirstByUserAndModuleInfoAndProjectInfoStep(user, moduleInfo, infoStep)
                .orElseThrow();
    }

    /**
     * Applies a teacher's verdict by looking up the user, module and step row, then overwriting
     * the step status and adding the comments. Only after the save does it notify the student,
     * naming the step, the project's Russian name and the new status.
     */
    public void checkUserProjectStep(TeachCheckDto teachCheckDto) throws ModuleNotExistsException, StepNotExistsException {
        User user = userService.getUserByUsername(teachCheckDto.getUsername());
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(teachCheckDto.getModuleName());
        ProjectInfoStep projectInfoStep = new ProjectInfoStep(teachCheckDto.getStep());
        UserProjectStep userProjectStep =
                userProjectStepRepository
                        .findFirstByUserAndModuleInfoAndProjectInfoStep(user, moduleInfo, projectInfoStep)
                        .orElseThrow(() -> new StepNotExistsException(String.format("Нет решения по шагу %s для " +
                                "пользователя %s по проекту %s", teachCheckDto.getStep(),
                                user.getUsername(), moduleInfo.getProjectInfo().getRussianName())));

        userProjectStep.setUserProjectStepStatus(teachCheckDto.getUserProjectStepStatus());
        // Each comment gets its own LocalDateTime.now() as the stream runs, and the new comments
        // are appended after any earlier ones rather than replacing them.
        List<TeacherComment> teacherComments = teachCheckDto.getComments()
                .stream()
                .map(e -> new TeacherComment(e, LocalDateTime.now()))
                .toList();
        userProjectStep
                .getTeacherComments().addAll(teacherComments);
        userProjectStepRepository.save(userProjectStep);

        notificationService.createNotification(user, String.format("Статус решения шага %s по проекту %s изменен " +
                "на: %s", projectInfoStep.getStep(),
                moduleInfo.getProjectInfo().getRussianName(),
                teachCheckDto.getUserProjectStepStatus().getName()));

    }

    /**
     * Records a student's submission by replacing the stored git URL and setting the step to
     * WAIT_CHECK whatever its previous status was; a missing row throws NoSuchElementException.
     */
    public void createUserProjectStepResult(User user, UserProjectStepDtoRq userProjectStepDtoRq) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(userProjectStepDtoRq.getModuleName());
        ProjectInfoStep projectInfoStep = new ProjectInfoStep(userProjectStepDtoRq.getStep());
        UserProjectStep userProjectStep = userProjectStepRepository
                .findFirstByUserAndModuleInfoAndProjectInfoStep(user, moduleInfo, projectInfoStep)
                .orElseThrow();
        userProjectStep.setGitUrl(userProjectStepDtoRq.getGitUrl());
        userProjectStep.setUserProjectStepStatus(UserProjectStepStatus.WAIT_CHECK);
        userProjectStepRepository.save(userProjectStep);
    }

    /**
     * Creates one closed, OPEN row per project step and unlocks the first in getSteps() order; a
     * module without a project creates nothing. The step list must be non-empty, since get(0)
     * throws otherwise.
     */
    public void createNewProjectForUser(User user, ModuleInfo moduleInfo) {
        if (moduleInfo.getProjectInfo() != null) {
            List<UserProjectStep> projectSteps = moduleInfo
                    .getProjectInfo()
                    .getSteps()
                    .stream()
                    .map(e -> UserProjectStep.
                            builder()
                            .projectInfoStep(e)
                            .user(user)
                            .isClosed(true)
                            .moduleInfo(moduleInfo)
                            .userProjectStepStatus(UserProjectStepStatus.OPEN)
                            .build())
                    .toList();

            // Открываем первый шаг
            projectSteps.get(0).setIsClosed(false);
            userProjectStepRepository.saveAll(projectSteps);
        }
    }

    /**
     * Returns one summary per distinct module among the user's rows, in the order the modules
     * first appear in the repository result; distinct relies on ModuleInfo equality.
     */
    public List<UserProjectStatusDto> getUserProjectSteps(User user) {
        List<UserProjectStep> projectSteps = userProjectStepRepository.findAllByUser(user);
        List<UserProjectStatusDto> lastUserProjectStep = new ArrayList<>();

        projectSteps.stream()
                .map(UserProjectStep::getModuleInfo)
                .distinct()
                .forEach(moduleInfo -> addUserProjectStatusDto(lastUserProjectStep, projectSteps, moduleInfo));

        return lastUserProjectStep;

    }

    /**
     * Adds one module's summary to lastUserProjectStep: only isFinished when every step is ACCEPT,
     * otherwise the description and status name of the lowest-numbered step not yet accepted. For
     * example, steps 1 ACCEPT, 2 WAIT_CHECK and 3 OPEN give step 2 with its WAIT_CHECK name.
     */
    private void addUserProjectStatusDto(List<UserProjectStatusDto> lastUserProjectStep,
                                                List<UserProjectStep> projectSteps,
                                                ModuleInfo moduleInfo) {
        List<UserProjectStep> moduleProjectSteps = projectSteps.stream()
                .filter(e -> e.getModuleInfo().equals(moduleInfo))
                .toList();

        boolean projectIsFinished = moduleProjectSteps.stream()
                .allMatch(e -> e.getUserProjectStepStatus() == UserProjectStepStatus.ACCEPT);
        if (projectIsFinished) {
            UserProjectStatusDto userProjectStatusDto = UserProjectStatusDto.builder()
                    .isFinished(true)
                    .build();
            lastUserProjectStep.add(userProjectStatusDto);
        } else {
            // This orElseThrow cannot trigger, because the module was taken from these rows and
            // not all of them are ACCEPT, so the filtered list is non-empty.
            UserProjectStep userProjectStep = moduleProjectSteps.stream()
                    .filter(e -> e.getUserProjectStepStatus() != UserProjectStepStatus.ACCEPT)
                    .min(Comparator.comparing(a -> a.getProjectInfoStep().getStep()))
                    .orElseThrow();
            UserProjectStatusDto userProjectStatusDto = UserProjectStatusDto.builder()
                    .isFinished(false)
                    .stepName(userProjectStep.getProjectInfoStep().getDescription())
                    .projectStatus(userProjectStep.getUserProjectStepStatus().getName())
                    .build();
            lastUserProjectStep.add(userProjectStatusDto);
        }
    }

    public UserProjectDto getUserProjectInfoDto(User user, String moduleName) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
        return getUserProjectInfoDto(user, moduleInfo);
    }

    /**
     * Returns null when the module has no project; otherwise it combines the short project info,
     * the overall status and the step DTOs ordered by ProjectInfoStep's natural order.
     */
    public UserProjectDto getUserProjectInfoDto(User user, ModuleInfo moduleInfo) {
        if (moduleInfo.getProjectInfo() == null) {
            return null;
        }
        List<UserProjectStep> steps = userProjectStepRepository.findAllByUserAndModuleInfo(user, moduleInfo);
        List<UserProjectStepDtoRs> userStepsDto = steps
                .stream()
                .sorted(Comparator.comparing(UserProjectStep::getProjectInfoStep))
                .map(userProjectStepMapper::castToDto)
                .toList();
        // The list's order does not matter here, since the status depends only on which step
        // statuses occur.
        UserProjectStatus userProjectStatus = getUserProjectStatus(steps);

        return UserProjectDto.builder()
                .projectInfo(projectInfoMapper.castToShortDto(moduleInfo.getProjectInfo()))
                .projectStatus(userProjectStatus.getName())
                .steps(userStepsDto)
                .build();
    }

    /**
     * Gives OPEN when no step has left OPEN, ACCEPT when all are accepted and IN_WORK for any mix,
     * so OPEN with WAIT_CHECK gives IN_WORK. An empty list satisfies the first allMatch and yields
     * OPEN.
     */
    private UserProjectStatus getUserProjectStatus(List<UserProjectStep> steps) {
        if (steps.stream()
                .allMatch(e -> e.getUserProjectStepStatus() == UserProjectStepStatus.OPEN)) {
            return UserProjectStatus.OPEN;
        } else if (steps.stream()
                .allMatch(e -> e.getUserProjectStepStatus() == UserProjectStepStatus.ACCEPT)) {
            return UserProjectStatus.ACCEPT;
        } else {
            return UserProjectStatus.IN_WORK;
        }
    }

    /**
     * Builds the same ordered step list as getUserProjectInfoDto, but without the project summary
     * or the null check for modules lacking a project.
     */
    public List<UserProjectStepDtoRs> getProjectSteps(User user, String moduleName) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
        return userProjectStepRepository.findAllByUserAndModuleInfo(user, moduleInfo)
                .stream()
                .sorted(Comparator.comparing(UserProjectStep::getProjectInfoStep))
                .map(userProjectStepMapper::castToDto)
                .toList();
    }

    /**
     * Optional.stream then findFirst turns the optional row into a DTO, and when no row matches,
     * orElseThrow throws NoSuchElementException.
     */
    public UserProjectStepDtoRs getProjectStep(User user, String moduleName, Integer stepNumber) throws ModuleNotExistsException {
        ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
        ProjectInfoStep projectInfoStep = new ProjectInfoStep(stepNumber);
        return userProjectStepRepository
                .findFirstByUserAndModuleInfoAndProjectInfoStep(user, moduleInfo, projectInfoStep)
                .stream()
                .map(userProjectStepMapper::castToDto)
                .findFirst()
                .orElseThrow();
    }
}
