/*
 * Creates, lists and deletes comments on videos. Creating looks up the video, then asks
 * UserModuleService to check the user against the video's module, and saves only after that.
 * Listing needs no user and returns each comment's id so a client can later ask to delete it.
 * Deleting loads the comment first and compares its author to the caller.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.comment.CommentDtoRq;
import com.example.javaacademy.entity.comment.Comment;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.Video;
import com.example.javaacademy.repository.CommentRepository;
import com.example.javaacademy.repository.VideoRepository;
import com.example.javaacademy.service.exceptions.CommentNotExistsException;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;
import com.example.javaacademy.service.exceptions.VideoNotExistsException;

import java.math.BigInteger;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CommentService {
    private final CommentRepository commentRepository;
    private final VideoRepository videoRepository;
    private final UserModuleService userModuleService;

    /**
     * Only a user with the video's module open may comment on it.
     */
    public void createComment(CommentDtoRq commentDtoRq, User user)
            throws VideoNotExistsException, ModuleNotExistsException, UserHasNotPermissionException {
        // An unknown video id stops here with VideoNotExistsException before any access check.
        Video video = videoRepository.findById(commentDtoRq.getVideoId())
                .orElseThrow(() -> new VideoNotExistsException("Видео " + commentDtoRq.getVideoId() + " не существует"));
        // Runs before the save, so when it throws no comment is stored.
        userModuleService.checkPermissionToModule(user, video.getModuleInfo());
        commentRepository.save(Comment.builder()
                .video(video)
                .text(commentDtoRq.getText())
                .user(user)
                .build());
    }

    public List<CommentDtoRq> getComments(BigInteger videoId) {
        // A Video holding only the id is enough to query with, since comments match on the
        // referenced id; an unknown id gives an empty list rather than an error.
        Video video = Video.builder().id(videoId).build();
        // videoId is echoed from the argument instead of read from each comment, and each author's
        // username comes from the eagerly loaded user reference.
        return commentRepository.findAllByVideo(video).stream()
                .map(comment -> CommentDtoRq.builder()
                        .id(comment.getId())
                        .videoId(videoId)
                        .text(comment.getText())
                        .username(comment.getUser().getUsername())
                        .build())
                .toList();
    }

    /**
     * Only the comment's author may delete it.
     */
    public void deleteComment(BigInteger commentId, User user)
            throws CommentNotExistsException, UserHasNotPermissionException {
        Comment comment = commentRepository.findById(commentId)
                .orElseThrow(() -> new CommentNotExistsException("Комментарий " + commentId + " не существует"));
        // Compares ids with BigInteger.equals rather than whole User objects, so a User loaded
        // separately still matches its own comments.
        if (!comment.getUser().getId().equals(user.getId())) {
            throw new UserHasNotPermissionException("Удалить комментарий может только его автор");
        }
        commentRepository.delete(comment);
    }
}
