/*
 * The user, module and step number pick the step; the verdict is a UserProjectStepStatus value and
 * the remarks are plain strings.
 */
package com.example.javaacademy.dto.project;

import com.example.javaacademy.entity.project.UserProjectStepStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A moderator's verdict on one step of a user's project.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TeachCheckDto {
    private String username;
    private String moduleName;
    private Integer step;
    private UserProjectStepStatus userProjectStepStatus;
    private List<String> comments;
}
