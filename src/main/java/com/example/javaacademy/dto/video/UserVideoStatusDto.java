/*
 * A video's details with the user's watched flag and the time it was watched.
 */
package com.example.javaacademy.dto.video;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserVideoStatusDto {
    private VideoDto video;
    private Boolean isWatched;
    private LocalDateTime watchedDate;
}
