/*
 * Stored in the UserVideoStatus collection, one per user and video, with both held as DBRefs. The
 * repository reads the newest five watched ones by watchedDate, then id. UserVideoStatusMapper
 * copies the flag and date out to clients.
 */
package com.example.javaacademy.entity.video;

import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Whether a user has watched a video, and when.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("UserVideoStatus")
public class UserVideoStatus {
    @Id
    private BigInteger id;
    @DBRef
    private User user;
    @DBRef
    private Video video;
    private Boolean isWatched;
    private LocalDateTime watchedDate;
}
