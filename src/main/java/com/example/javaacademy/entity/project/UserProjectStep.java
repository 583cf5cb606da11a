/*
 * Stores one user's progress on a project step as a MongoDB document, tying together the step,
 * user, module, status, closed flag, Git link and teacher comments.
 */
package com.example.javaacademy.entity.project;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("UserProjectStep")
public class UserProjectStep {
    @Id
    private BigInteger id;
    /**
     * The all-args constructor, the builder and setters reject null here; only the no-args
     * constructor leaves these fields null.
     */
    @NonNull
    private ProjectInfoStep projectInfoStep;
    private String gitUrl;
    @NonNull
    private User user;
    @NonNull
    private UserProjectStepStatus userProjectStepStatus;
    @NonNull
    private ModuleInfo moduleInfo;
    @NonNull
    private Boolean isClosed;
    private List<TeacherComment> teacherComments = new ArrayList<>();
}
