/*
 * Describes a module for display: its names, description, place in the sequence, whether it is
 * free, and where it sits on the map.
 */
package com.example.javaacademy.dto.module;

import com.example.javaacademy.entity.module.Position;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ModuleInfoDto {
    private String name;
    private String russianName;
    private String description;
    private Integer order;
    private Boolean isFree;
    private Position position;
}
