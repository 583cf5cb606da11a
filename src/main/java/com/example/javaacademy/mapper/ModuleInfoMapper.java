/*
 * Converts module metadata between ModuleInfo and ModuleInfoDto. Toward the entity, the module is
 * resolved from the DTO's name through ModuleInfoUtils. Toward the DTO, the module is flattened
 * into its name and Russian name, and description, order, isFree and position are copied as is.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.module.ModuleInfoDto;
import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.util.ModuleInfoUtils;

import org.springframework.stereotype.Service;

@Service
public class ModuleInfoMapper {

    /**
     * Finds the module by the DTO name and throws ModuleNotExistsException if no module has that
     * name.
     */
    public ModuleInfo castToEntity(ModuleInfoDto moduleInfoDto) throws ModuleNotExistsException {
        // The DTO's russianName is never read here, because the module found by name already
        // carries it.
        return ModuleInfo.builder()
                .module(ModuleInfoUtils.getModuleByName(moduleInfoDto.getName()))
                .description(moduleInfoDto.getDescription())
                .order(moduleInfoDto.getOrder())
                .isFree(moduleInfoDto.getIsFree())
                .position(moduleInfoDto.getPosition())
                .build();
    }

    /**
     * Requires getModule() to be non-null, since both name fields are read through it.
     */
    public ModuleInfoDto castToDto(ModuleInfo moduleInfo) {
        return ModuleInfoDto.builder()
                .name(moduleInfo.getModule().getName())
                .russianName(moduleInfo.getModule().getRussianName())
                .description(moduleInfo.getDescription())
                .order(moduleInfo.getOrder())
                .isFree(moduleInfo.getIsFree())
                .position(moduleInfo.getPosition())
                .build();
    }
}
