/*
 * One project's state for the progress view: a finished flag, the current step name and a status
 * text.
 */
package com.example.javaacademy.dto.project;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserProjectStatusDto {
    private Boolean isFinished;
    private String stepName;
    private String projectStatus;
}
