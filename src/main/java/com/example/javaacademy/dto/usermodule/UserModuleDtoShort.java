/*
 * Holds a short per-user view of one module, built through the Lombok builder; passing null to any
 * @NonNull field throws NullPointerException.
 */
package com.example.javaacademy.dto.usermodule;

import com.example.javaacademy.dto.project.UserProjectDto;
import com.example.javaacademy.entity.module.Position;
import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NonNull;

@Data
@Builder
public class UserModuleDtoShort {
    @NonNull
    private String name;
    @NonNull
    private String russianName;
    @NonNull
    @Getter(onMethod_ = @JsonIgnore)
    private String username;
    @NonNull
    private Boolean isOpen;
    private String percentage;
    private Position position;
    private UserProjectDto userProject;
}
