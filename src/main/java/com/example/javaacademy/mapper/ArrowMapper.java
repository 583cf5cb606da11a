/*
 * Declares the Spring-managed mapping between Arrow entities and ArrowDto objects, in both
 * directions.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.module.ArrowDto;
import com.example.javaacademy.entity.module_arrows.Arrow;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ArrowMapper {
    Arrow castToEntity(ArrowDto arrowDto);

    ArrowDto castToDto(Arrow arrow);

}
