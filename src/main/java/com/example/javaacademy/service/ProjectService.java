/*
 * Manages one project per module and its numbered steps. Create and update calls find the project
 * through its module. User reads first resolve the module, then check through UserModuleService
 * that the user holds it and has it open, and only then load the project. ModuleInfoService is
 * injected lazily as a field, so its bean is fetched on first use rather than at construction.
 * Writes that find no project for the module fail with NoSuchElementException from the bare
 * orElseThrow.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.project.ProjectInfoDto;
import com.example.javaacademy.dto.project.ProjectInfoStepDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfo;
import com.example.javaacademy.entity.project.ProjectInfoStep;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.mapper.ProjectInfoMapper;
import com.example.javaacademy.mapper.ProjectInfoStepMapper;
import com.example.javaacademy.repository.ProjectInfoRepository;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.ProjectNotExists;
import com.example.javaacademy.service.exceptions.StepNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy
@RequiredArgsConstructor
public class ProjectService {
  private final ProjectInfoRepository projectInfoRepository;
  private final ProjectInfoMapper projectInfoMapper;
  private final ProjectInfoStepMapper projectInfoStepMapper;
  private final UserModuleService userModuleService;
  @Lazy
  @Autowired
  private ModuleInfoService moduleInfoService;


  /**
   * Saves the project and links it to its module, where every user-project job reads it.
   */
  public void createProjectInfo(ProjectInfoDto projectInfoDto) throws ModuleNotExistsException {
    // The project is saved first so the module can point at the stored instance; the module is
    // then saved to persist that link.
    ProjectInfo projectInfo = projectInfoRepository.save(projectInfoMapper.castToEntity(projectInfoDto));
    ModuleInfo moduleInfo = projectInfo.getModuleInfo();
    moduleInfo.setProjectInfo(projectInfo);
    moduleInfoService.updateModuleInfo(moduleInfo);
  }

  public void updateProjectInfo(ProjectInfoDto projectInfoDto) throws ModuleNotExistsException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(projectInfoDto.getModuleName());
    ProjectInfo projectInfo = projectInfoRepository.findFirstByModuleInfo(moduleInfo)
        .orElseThrow();
    ProjectInfo updatedProjectInfo = projectInfoMapper.castToEntity(projectInfoDto);
    // Copying the stored id makes save update the existing row instead of inserting a second
    // project. Copying the steps keeps the stored steps rather than whatever the DTO mapping
    // produced.
    updatedProjectInfo.setId(projectInfo.getId());
    updatedProjectInfo.setSteps(projectInfo.getSteps());
    projectInfoRepository.save(updatedProjectInfo);
  }

  public ProjectInfoDto getProjectInfoDto(User user, String moduleName) throws UserHasNotPermissionException, ModuleNotExistsException, ProjectNotExists {
    ProjectInfo projectInfo = getProjectInfo(user, moduleName);
    return projectInfoMapper.castToDto(projectInfo);
  }

  public ProjectInfo getProjectInfo(User user, String moduleName) throws UserHasNotPermissionException, ModuleNotExistsException, ProjectNotExists {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
    // This check runs before the project is read, so a user without an open module gets
    // UserHasNotPermissionException even when the project is missing.
    userModuleService.checkPermissionToModule(user, moduleInfo);

    return getProjectInfo(moduleInfo);
  }

  /**
   * Package-private and does no permission check; the error message names the module.
   */
  ProjectInfo getProjectInfo(ModuleInfo moduleInfo) throws ProjectNotExists {
    return projectInfoRepository.findFirstByModuleInfo(moduleInfo)
        .orElseThrow(() -> new ProjectNotExists("Проекта у модуля " + moduleInfo.getModule().getName() + " не существует"));
  }

  public void createProjectStep(ProjectInfoStepDto projectInfoStepDto) throws ModuleNotExistsException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(projectInfoStepDto.getModuleName());
    ProjectInfo projectInfo = projectInfoRepository.findFirstByModuleInfo(moduleInfo)
        .orElseThrow();
    ProjectInfoStep projectInfoStep = projectInfoStepMapper.castToEntity(projectInfoStepDto);
    // The new step is added to the loaded project's collection and written by saving the project.
    projectInfo.getSteps().add(projectInfoStep);
    projectInfoRepository.save(projectInfo);
  }

  public void deleteProjectStep(String moduleName, Integer step) throws ModuleNotExistsException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
    ProjectInfo projectInfo = projectInfoRepository.findFirstByModuleInfo(moduleInfo)
        .orElseThrow();
    // Removal relies on ProjectInfoStep equality with a step built from the number alone. If no
    // step is equal, the collection is unchanged and the save still runs.
    projectInfo.getSteps().remove(new ProjectInfoStep(step));
    projectInfoRepository.save(projectInfo);
  }

  public ProjectInfoStep getProjectStep(User user, String moduleName, Integer step)
      throws ModuleNotExistsException, StepNotExistsException, UserHasNotPermissionException, ProjectNotExists {
    // Loads the project with the same permission check, then takes the first step whose number
    // equals the argument. For example, asking for step 3 when only steps 1 and 2 exist throws
    // StepNotExistsException naming step 3 and the module.
    return getProjectInfo(user, moduleName).getSteps().stream()
        .filter(e -> e.getStep().equals(step))
        .findFirst()
        .orElseThrow(() -> new StepNotExistsException(String.format(
            "Шаг %s проекта %s не существует",
            step,
            moduleName)));
  }

  public List<ProjectInfoStep> getProjectSteps(User user, String moduleName)
      throws ModuleNotExistsException, UserHasNotPermissionException, ProjectNotExists {
    // Returns the project's step collection after the same module and permission checks.
    return getProjectInfo(user, moduleName).getSteps();
  }
}
