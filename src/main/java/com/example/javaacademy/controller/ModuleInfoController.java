/*
 * Serves the module catalogue under /api/v1/moduleInfo. ADMIN callers create entries through POST,
 * and GET returns either one module looked up by name or every module. Both paths delegate to
 * ModuleInfoService. A ModuleNotExistsException thrown there becomes a 400 response through
 * ControllerExceptionHandler.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.module.ModuleInfoDto;
import com.example.javaacademy.service.ModuleInfoService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/moduleInfo")
@Api(tags = "Справочник модулей")
@AllArgsConstructor
public class ModuleInfoController {
    private static final Logger log = LoggerFactory.getLogger(ModuleInfoController.class);
    private final ModuleInfoService moduleInfoService;

    @PostMapping
    @PreAuthorize("hasRole('ADMIN')")
    @ResponseStatus(HttpStatus.OK)
    @ApiOperation("Создание нового модуля")
    public void createModuleInfo(@RequestBody ModuleInfoDto moduleInfoDto) throws ModuleNotExistsException {
        // Creation declares ModuleNotExistsException too, so a failure here reaches the caller as
        // a 400 with the exception message.
        moduleInfoService.createModuleInfo(moduleInfoDto);
    }

    @GetMapping
    @ApiOperation("Получение модуля")
    public List<ModuleInfoDto> getModulesInfo(@RequestParam(required = false) String moduleName)
            throws ModuleNotExistsException {
        // When moduleName is given, the single result is wrapped in a one-element list so both
        // branches return the same JSON shape. For example, ?moduleName=X yields [dto], while
        // omitting the parameter yields the full list.
        if (moduleName != null) {
            return List.of(moduleInfoService.getModuleInfoResponse(moduleName));
        }

        // Reached only when the optional moduleName parameter is absent.
        return moduleInfoService.getModulesInfoResponse();
    }
}
