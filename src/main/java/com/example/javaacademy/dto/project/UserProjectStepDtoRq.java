/*
 * Step submission body; Lombok's all-args constructor, builder and setters throw on a null module,
 * step or URL.
 */
package com.example.javaacademy.dto.project;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class UserProjectStepDtoRq {
    @NonNull
    private String moduleName;

    @NonNull
    private Integer step;

    @NonNull
    private String gitUrl;
}
