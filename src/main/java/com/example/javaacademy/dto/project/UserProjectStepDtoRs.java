/*
 * Response form of one project step: module, step number, submitted git URL, teacher comments and
 * whether the step is closed.
 */
package com.example.javaacademy.dto.project;

import com.example.javaacademy.entity.project.TeacherComment;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class UserProjectStepDtoRs {
    @NonNull
    private String moduleName;

    @NonNull
    private Integer step;

    private String gitUrl;

    /**
     * The empty list only applies through the no-argument constructor; builder and all-args
     * construction set whatever value they are given.
     */
    private List<TeacherComment> comments = new ArrayList<>();

    @NonNull
    private Boolean isClosed;
}
