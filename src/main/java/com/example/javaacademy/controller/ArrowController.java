/*
 * Exposes arrows under /api/v1/arrow. A GET returns the ArrowDto list from ArrowService, and a
 * POST hands a JSON body to the same service for saving, each with no logic of its own.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.module.ArrowDto;
import com.example.javaacademy.service.ArrowService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/arrow")
@Api(tags = "Стрелки")
@AllArgsConstructor
public class ArrowController {
    private static final Logger log = LoggerFactory.getLogger(ArrowController.class);
    private final ArrowService arrowService;

    @GetMapping
    @ApiOperation("Получение стрелок")
    public List<ArrowDto> getArrows() {
        // The service list is returned as it stands and Spring serialises it to a JSON array.
        return arrowService.getArrows();
    }

    @PostMapping
    @ApiOperation("Создание стрелки")
    public void saveArrow(@RequestBody ArrowDto arrowDto) {
        // The JSON body is bound into ArrowDto before this runs. With a void return, a successful
        // call answers with an empty body and status 200.
        arrowService.saveArrow(arrowDto);
    }

}
