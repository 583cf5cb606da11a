/*
 * Reads and writes module records, first resolving a module name to its module through
 * ModuleInfoUtils. A missing record becomes the exception that ModuleInfoUtils builds for that
 * name. Lookups come back either as entities for other services or as ModuleInfoDto for responses.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.module.ModuleInfoDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.mapper.ModuleInfoMapper;
import com.example.javaacademy.repository.ModuleInfoRepository;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.util.ModuleInfoUtils;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class ModuleInfoService {
  private final ModuleInfoRepository moduleInfoRepository;
  private final ModuleInfoMapper moduleInfoMapper;

  @Transactional
  public void createModuleInfo(ModuleInfoDto moduleInfoDto) throws ModuleNotExistsException {
    // The mapped entity is saved inside one transaction.
    moduleInfoRepository.save(moduleInfoMapper.castToEntity(moduleInfoDto));
  }

  public ModuleInfo getModuleInfo(String moduleName) throws ModuleNotExistsException {
    // The name is resolved to a module first; if no record exists for that module, the exception
    // built from the same name is thrown.
    return moduleInfoRepository.findByModule(ModuleInfoUtils.getModuleByName(moduleName))
        .orElseThrow(() -> ModuleInfoUtils.getModuleException(moduleName));
  }

  public List<ModuleInfo> getAllModules() {
    return moduleInfoRepository.findAll();
  }

  public ModuleInfoDto getModuleInfoResponse(String moduleName) throws ModuleNotExistsException {
    return moduleInfoRepository.findByModule(ModuleInfoUtils.getModuleByName(moduleName))
        .map(moduleInfoMapper::castToDto)
        .orElseThrow(() -> ModuleInfoUtils.getModuleException(moduleName));
  }

  public void updateModuleInfo(ModuleInfo moduleInfo) {
    // Saves the given entity as it is, so callers change it before calling.
    moduleInfoRepository.save(moduleInfo);
  }

  public List<ModuleInfoDto> getModulesInfoResponse() {
    return moduleInfoRepository.findAll().stream()
        .map(moduleInfoMapper::castToDto)
        .toList();
  }
}
