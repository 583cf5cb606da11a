/*
 * Tracks which modules each user holds and whether each is open, and builds the user's module
 * lists and progress view. A user gets one record per module, which starts open only for a free
 * module; the payment call opens it later. Permission checks require the record to exist and be
 * open. Short module DTOs carry a watched-video percentage computed by VideoService. VideoService
 * and UserProjectService are injected lazily as fields, so they are fetched on first use.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.project.UserProjectStatusDto;
import com.example.javaacademy.dto.usermodule.UserModuleDto;
import com.example.javaacademy.dto.usermodule.UserModuleDtoShort;
import com.example.javaacademy.dto.usermodule.UserWayDto;
import com.example.javaacademy.dto.video.UserVideoStatusDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.module.UserModule;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.UserVideoStatus;
import com.example.javaacademy.mapper.UserModuleMapper;
import com.example.javaacademy.repository.UserModuleRepository;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class UserModuleService {
  private final UserModuleRepository userModuleRepository;
  private final UserModuleMapper userModuleMapper;
  private final ModuleInfoService moduleInfoService;
  @Lazy
  @Autowired
  private VideoService videoService;
  @Lazy
  @Autowired
  private UserProjectService userProjectService;

  public List<UserModuleDtoShort> getUserModules(User user) {
    // Records are sorted by UserModule's natural ordering before mapping, and the mapping costs
    // one percentage lookup per module.
    return userModuleRepository.findAllByUser(user).stream()
        .sorted()
        .map(this::castToUserModuleDto)
        .toList();
  }

  public void updateUserModulePaymentOk(User user, String moduleName) throws ModuleNotExistsException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
    // Throws NoSuchElementException if the user has no record for this module.
    UserModule userModule = userModuleRepository.findFirstByUserAndModule(user, moduleInfo)
        .orElseThrow();
    userModule.setIsOpen(true);
    userModuleRepository.save(userModule);
  }

  public void checkPermissionToModule(User user, String moduleName)
      throws ModuleNotExistsException, UserHasNotPermissionException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
    // There are two distinct failures: ModuleNotExistsException when the user has no record for an
    // existing module, and UserHasNotPermissionException below when the record is closed.
    Boolean moduleIsOpen = userModuleRepository.findFirstByUserAndModule(user, moduleInfo)
        .orElseThrow(() -> new ModuleNotExistsException("Такого модуля нет у пользователя"))
        .getIsOpen();

    if (!moduleIsOpen) {
      throw new UserHasNotPermissionException("У пользователя нет доступа к этому модулю: "
          + moduleName);
    }
  }

  public void checkPermissionToModule(User user, ModuleInfo moduleInfo)
      throws ModuleNotExistsException, UserHasNotPermissionException {
    // Runs the same existence and open checks as the name-based overload but takes the resolved
    // module, so no name lookup happens; the returned record is discarded.
    getUserModule(user, moduleInfo);
  }

  private UserModule getUserModule(User user, ModuleInfo moduleInfo) throws ModuleNotExistsException, UserHasNotPermissionException {
    UserModule userModule = userModuleRepository.findFirstByUserAndModule(user, moduleInfo)
        .orElseThrow(() -> new ModuleNotExistsException("Такого модуля нет у пользователя"));

    if (!userModule.getIsOpen()) {
      // The message takes the name from the module, since no name string is passed in.
      throw new UserHasNotPermissionException("У пользователя нет доступа к этому модулю: "
          + moduleInfo.getModule().getName());
    }

    return userModule;
  }

  public UserWayDto getUserProgress(User user) {
    // Gathers recent videos, project step statuses and open modules through three separate calls
    // and combines them into one response.
    List<UserVideoStatusDto> lastFiveWatchedVideos = videoService.getLastFiveWatchedVideos(user);
    List<UserProjectStatusDto> userProjectSteps = userProjectService.getUserProjectSteps(user);
    List<UserModuleDtoShort> userModulesOpen = getUserModulesOpen(user);
    return new UserWayDto(lastFiveWatchedVideos, userProjectSteps, userModulesOpen);
  }

  public void createUserModule(User user, ModuleInfo module) {
    // Video statuses are created before the record so the builder can attach them to it.
    Set<UserVideoStatus> videoStatusSet = videoService.createUserVideoForModule(user, module);
    UserModule userModule = UserModule.builder()
        .user(user)
        .module(module)
        .isOpen(module.getIsFree())
        .videoStatusSet(videoStatusSet)
        .build();
    userModuleRepository.save(userModule);
  }

  public List<UserModuleDtoShort> getUserModulesOpen(User user) {
    // Keeps only records with isOpen true, then orders and maps them as in getUserModules.
    return userModuleRepository.findAllByUserAndIsOpen(user, true).stream()
        .sorted()
        .map(this::castToUserModuleDto)
        .toList();
  }

  public UserModuleDto getUserModuleFull(User user, String moduleName) throws ModuleNotExistsException, UserHasNotPermissionException {
    ModuleInfo moduleInfo = moduleInfoService.getModuleInfo(moduleName);
    // getUserModule applies the ownership and open checks, so the full DTO is built only for an
    // open module.
    UserModule userModule = getUserModule(user, moduleInfo);
    return userModuleMapper.castToDtoFull(userModule);
  }

  private UserModuleDtoShort castToUserModuleDto(UserModule userModule) {
    BigDecimal percentageWatchedVideos = videoService.getPercentageWatchedVideos(userModule.getUser(),
        userModule.getModule());
    return userModuleMapper.castToDtoShort(userModule, percentageWatchedVideos);
  }

  public void createUserModules(User user) {
    moduleInfoService.getAllModules()
        .forEach(module -> {
          // For each module, the user's record with its video statuses is created before the
          // user's project for that module.
          createUserModule(user, module);
          userProjectService.createNewProjectForUser(user, module);
        });
  }
}
