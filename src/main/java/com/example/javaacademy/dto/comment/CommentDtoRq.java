/*
 * Built by CommentService from stored comments; on create only videoId and text are read, so a
 * sent id or username has no effect.
 */
package com.example.javaacademy.dto.comment;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * In: the video and the text. Out: also the comment's id and its author's username.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CommentDtoRq {
    private BigInteger id;
    private BigInteger videoId;
    private String text;
    private String username;
}
