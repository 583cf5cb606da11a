/*
 * A project's names, description and module name without its steps, made only through the builder.
 */
package com.example.javaacademy.dto.project;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ProjectInfoShortDto {
    private String description;
    private String moduleName;
    private String russianName;
    private String name;
}
