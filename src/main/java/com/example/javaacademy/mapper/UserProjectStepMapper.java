/*
 * Turns a user's project step into its response DTO, flattening the step number, git link, teacher
 * comments, closed flag and the module's Russian name.
 */
package com.example.javaacademy.mapper;

import com.example.javaacademy.dto.project.UserProjectStepDtoRs;
import com.example.javaacademy.entity.project.UserProjectStep;

import org.springframework.stereotype.Service;

@Service
public class UserProjectStepMapper {
    /**
     * Needs projectInfoStep and moduleInfo, including its module, to be set, since each of those
     * chains is dereferenced.
     */
    public UserProjectStepDtoRs castToDto(UserProjectStep userProjectStep) {
        return UserProjectStepDtoRs.builder()
                .step(userProjectStep.getProjectInfoStep().getStep())
                .gitUrl(userProjectStep.getGitUrl())
                .comments(userProjectStep.getTeacherComments())
                .moduleName(userProjectStep.getModuleInfo().getModule().getRussianName())
                .isClosed(userProjectStep.getIsClosed())
                .build();
    }
}
